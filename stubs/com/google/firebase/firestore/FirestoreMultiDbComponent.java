// Plain stand-in for the Firebase Firestore SDK (its component: instances by database name and the Firestore dependencies).
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirestoreMultiDbComponent {
    public final Map<String, Object> instances = new HashMap<>();
    public Object app;
    public Object context;
    public Object authProvider;
    public Object appCheckProvider;
    public Object metadataProvider;
}
