// Plain stand-in for the Firebase Firestore SDK (FirebaseFirestore): an in-memory store, empty until a caller adds documents; no network.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    final Map<String, List<DocumentSnapshot>> collections = new HashMap<>();

    public static FirebaseFirestore newInstance(Object context, Object app, Object authProvider, Object appCheckProvider, Object metadataProvider) {
        return new FirebaseFirestore();
    }

    /**
     * Accepts any path, where Firestore throws for null or a path that names a document.
     */
    public CollectionReference collection(String path) {
        synchronized (collections) {
            if (!collections.containsKey(path)) {
                collections.put(path, new ArrayList<>());
            }
            return new CollectionReference(collections.get(path));
        }
    }
}
