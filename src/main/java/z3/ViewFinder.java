/*
 * Static helpers: a shared GameActivity reference, and a view lookup that searches only below a
 * root's direct children. Two more overloads take the same arguments in swapped order.
 */
package z3;

import android.view.View;
import android.view.ViewGroup;

import dalvozo.bali.virtual.GameActivity;

/** The app's one child-view lookup (a direct child's findViewById, as view binding does) and the live GameActivity. */
public class ViewFinder {
    /**
     * Null until some code assigns it.
     */
    public static GameActivity activity;

    public static GameActivity getGameActivity() {
        return activity;
    }

    /**
     * Children are tried in order and the first match wins. The root itself is never matched, and
     * a root that is not a ViewGroup, or a search with no match, returns null.
     */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View findChildViewById(int id, View root) {
        return findChildViewById(root, id);
    }

    public static View findChild(int id, View root) {
        return findChildViewById(root, id);
    }
}
