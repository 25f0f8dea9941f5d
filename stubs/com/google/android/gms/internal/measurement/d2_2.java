// Plain stand-in for the Firebase Firestore SDK (its Preconditions.checkNotNull).
package com.google.android.gms.internal.measurement;

public class d2_2 {
    public static void c(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
