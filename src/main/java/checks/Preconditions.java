/*
 * Thin static wrappers over Kotlin's Intrinsics checks and the coroutine launch and scope
 * builders. Every method only forwards, so each one throws or returns exactly what the call it
 * wraps does.
 */
package checks;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** The app's one holder of the Kotlin null/lateinit checks and coroutine launch helpers, in every form its callers use. */
public class Preconditions {
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /**
     * This method and throwUninitialized forward to the same Intrinsics call as
     * throwUninitializedPropertyAccessException, so the three names are interchangeable.
     */
    public static void throwUninitializedProperty(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /** launch(scope, context, block) where bit 1 of mask means "no context given". */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        // Any odd mask, such as 1 or 3, ignores the given context and uses EmptyCoroutineContext.
        // An even mask such as 0 uses the context as given. The start mode is always DEFAULT.
        return BuildersKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }

    public static CoroutineScope createScope(CoroutineContext context) {
        // CoroutineScope adds a Job when the context has none, so coroutines launched in the scope
        // can be cancelled together.
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
