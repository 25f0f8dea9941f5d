// Plain stand-in for the Firebase Firestore SDK (OnSuccessListener of the Play services tasks API).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
