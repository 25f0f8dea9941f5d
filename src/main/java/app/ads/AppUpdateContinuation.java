/*
 * Coroutine body bound to a BaseActivity, in the SuspendLambda shape shared by the other
 * continuations here. invoke calls create to get a fresh instance tied to the given completion,
 * then runs invokeSuspend with Unit. The passed value is ignored, and only the activity is carried
 * across.
 */
package app.ads;

import checks.Preconditions;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AppUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivity activity;

    public AppUpdateContinuation(BaseActivity baseActivity, Continuation completion) {
        // Arity 2 matches Function2, whose second argument is the completion.
        super(2, completion);
        this.activity = baseActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AppUpdateContinuation(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((AppUpdateContinuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Always fails: the appUpdateManager property is never initialized.
        Preconditions.throwUninitialized("appUpdateManager");
        throw null;
    }
}
