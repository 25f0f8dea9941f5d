/*
 * Static shared slots: a HomeCallback that any code can set and read, and a thin wrapper that
 * returns an owner's lifecycle coroutine scope.
 */
package state;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import callbacks.HomeCallback;

/** The registered home screen and the lifecycle scope lookup. */
public final class Globals {
    public static HomeCallback homeCallback;

    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
