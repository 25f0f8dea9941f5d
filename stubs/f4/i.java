// Plain stand-in for the Firebase Firestore SDK (its component: instances by database name and the Firestore dependencies).
package f4;

import java.util.HashMap;
import java.util.Map;

public class i {
    public final Map<String, Object> a = new HashMap<>();
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
}
