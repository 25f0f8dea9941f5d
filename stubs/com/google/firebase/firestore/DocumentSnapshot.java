// Plain stand-in for the Firebase Firestore SDK (DocumentSnapshot).
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = new HashMap<>(data);
    }

    public String getId() {
        return id;
    }

    /**
     * A non-string field throws ClassCastException here, where Firestore throws its own
     * RuntimeException.
     */
    public String getString(String field) {
        return (String) data.get(field);
    }
}
