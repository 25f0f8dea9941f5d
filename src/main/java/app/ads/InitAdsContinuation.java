/*
 * Coroutine body that prepares consent for a BaseActivity and then may start the ads SDK. It
 * stores the provider's consent information on the activity and derives consentRequired from its
 * status. It then marks an update as called under updateLock, saves the request parameters, and
 * queues a ConsentRequestTask whose outcome goes to ConsentFormCallback. Any exception is logged
 * under the tag message, and the body still returns Unit.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.Executor;

import checks.Preconditions;
import consent.ConsentState;
import consent.RequestParameters;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import messaging.ComponentRegistry;
import messaging.ConsentInfo;
import messaging.LazyProvider;
import requests.RequestRunner;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import tasks.ConsentRequestTask;

/**
 * Sets up consent for the activity, queues a consent update, and calls MobileAds.initialize only if ads can
 * already be requested.
 */
public final class InitAdsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivity activity;

    public InitAdsContinuation(BaseActivity baseActivity, Continuation completion) {
        super(2, completion);
        this.activity = baseActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new InitAdsContinuation(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((InitAdsContinuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        BaseActivity baseActivity = this.activity;
        try {
            RequestParameters parameters = new RequestParameters();
            parameters.underAge = false;
            parameters.appId = null;
            parameters.debugSettings = null;
            ConsentInfo consentInfo = (ConsentInfo) ((LazyProvider) ComponentRegistry.of(baseActivity).consentInformationProvider).get();
            baseActivity.consentInformation = consentInfo;
            // consentRequired reflects the status read now, before this update runs;
            // ConsentUpdateHandler reads this flag to decide whether to show the form again.
            baseActivity.consentRequired = consentInfo.getConsentStatus() == ConsentState.REQUIRED;
            ConsentInfo currentInfo = baseActivity.consentInformation;
            if (currentInfo == null) {
                Preconditions.throwUninitialized("consentInformation");
                throw null;
            }
            // Two separate callback objects are passed, one for success and one for failure, and
            // both route to the same activity.
            ConsentFormCallback successCallback = new ConsentFormCallback(baseActivity);
            ConsentFormCallback failureCallback = new ConsentFormCallback(baseActivity);
            synchronized (currentInfo.updateLock) {
                // The flag is set under updateLock before the parameters are saved and the task is
                // queued, so it is already set when the task runs.
                currentInfo.updateCalled = true;
            }
            // These saved parameters are what a later retry in ConsentUpdateHandler reuses.
            currentInfo.requestParameters = parameters;
            RequestRunner requestRunner = currentInfo.requestClient;
            // The task runs on the request client's executor, so its callbacks can arrive after
            // this method has returned.
            ConsentRequestTask task = new ConsentRequestTask(requestRunner, baseActivity, parameters, successCallback, failureCallback, 3, 0);
            ((Executor) requestRunner.executor).execute(task);
            ConsentInfo latestInfo = baseActivity.consentInformation;
            if (latestInfo == null) {
                Preconditions.throwUninitialized("consentInformation");
                throw null;
            }
            // canRequestAds is read right after queuing, so it may not yet reflect this update's
            // result; when it is false, initialization is skipped here.
            if (latestInfo.canRequestAds()) {
                MobileAds.initialize(baseActivity, new MobileAdsInitListener(1));
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text null.
            Log.d("message", String.valueOf(e.getMessage()));
        }
        return Unit.INSTANCE;
    }
}
