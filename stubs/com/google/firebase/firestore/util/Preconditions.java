// Plain stand-in for the Firebase Firestore SDK (its Preconditions.checkNotNull).
package com.google.firebase.firestore.util;

public class Preconditions {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
