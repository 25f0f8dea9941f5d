// Plain stand-in for the Firebase Firestore SDK (FirebaseApp): one app holding one Firestore component.
package z3;

import f4.i;

public class g_2 {
    private static final g_2 instance = new g_2();
    private final i component = new i();

    public static g_2 c() {
        return instance;
    }

    public <T> T b(Class<T> type) {
        return type.cast(component);
    }
}
