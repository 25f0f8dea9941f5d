// Plain stand-in for the Firebase Firestore SDK (CollectionReference): reads and adds answer at once from memory.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    private final List<DocumentSnapshot> documents;

    CollectionReference(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public Task<QuerySnapshot> get() {
        synchronized (documents) {
            return new Task<>(new QuerySnapshot(new ArrayList<>(documents)));
        }
    }

    public Task<DocumentSnapshot> add(Map<String, Object> data) {
        synchronized (documents) {
            // Ids count up from 1 with the list size, where Firestore gives add() a random
            // generated id.
            DocumentSnapshot document = new DocumentSnapshot(String.valueOf(documents.size() + 1), data);
            documents.add(document);
            return new Task<>(document);
        }
    }
}
