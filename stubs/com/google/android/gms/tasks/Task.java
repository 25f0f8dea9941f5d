// Plain stand-in for the Firebase Firestore SDK (Task of the Play services tasks API): already complete, successful.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    /**
     * Calls the listener at once on the caller's thread, where Play services posts it to the main
     * thread.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
