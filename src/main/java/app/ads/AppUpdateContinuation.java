package app.ads;

import checks.LateinitChecks;
import continuation.Resumable;
import core.UnitValue;
import functions.Callable2;
import suspension.SuspendBlock;

/**
 * Coroutine body bound to one activity; create copies that binding into a new instance for each
 * completion.
 */
public final class AppUpdateContinuation extends SuspendBlock implements Callable2 {
    public final BaseActivity activity;

    public AppUpdateContinuation(BaseActivity baseActivity, Resumable completion) {
        super(completion);
        this.activity = baseActivity;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        return new AppUpdateContinuation(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Starts a new instance resumed with Unit, so the value argument is ignored.
        return ((AppUpdateContinuation) create(value, (Resumable) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Always fails: the appUpdateManager property is never initialized.
        LateinitChecks.throwUninitialized("appUpdateManager");
        throw null;
    }
}
