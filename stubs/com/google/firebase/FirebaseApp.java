// Plain stand-in for the Firebase SDK (FirebaseApp): one app holding one Firestore component.
package com.google.firebase;

import com.google.firebase.firestore.FirestoreMultiDbComponent;

public class FirebaseApp {
    private static final FirebaseApp instance = new FirebaseApp();
    private final FirestoreMultiDbComponent component = new FirestoreMultiDbComponent();

    /**
     * Always returns the app, where Firebase throws if the default app was never initialized.
     */
    public static FirebaseApp getInstance() {
        return instance;
    }

    public <T> T get(Class<T> type) {
        return type.cast(component);
    }
}
