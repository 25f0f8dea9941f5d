/*
 * Reacts to a consent form being dismissed, with kind choosing the behaviour. Kind 0 logs any
 * error and, while the activity still requires consent, tries to show the form again with a kind-1
 * handler as its callback. Kind 1 passes any error message to the activity. Any other kind
 * forwards the error, which may be null, to a ConsentGatheringListener. The type of target depends
 * on kind, so a mismatched pair fails with ClassCastException.
 */
package app.ads;

import android.util.Log;

import com.google.android.ump.FormError;

import java.util.concurrent.Executor;

import callbacks.ConsentGatheringListener;
import consent.ConsentState;
import consent.FormDismissedListener;
import consent.RequestParameters;
import failure.FailureCallback;
import messaging.ComponentRegistry;
import messaging.ConsentInfo;
import messaging.ErrorDispatch;
import messaging.FormManager;
import messaging.FormReleaseTask;
import messaging.LazyProvider;
import messaging.LoadedForm;
import messaging.MainThread;
import requests.RequestRunner;
import success.SuccessCallback;
import tasks.ConsentRequestTask;

public final class ConsentUpdateHandler implements FormDismissedListener {
    public final int kind;
    public final Object target;

    public ConsentUpdateHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFormDismissed(FormError error) {
        int handlerKind = this.kind;
        Object owner = this.target;
        switch (handlerKind) {
            case 0:
                BaseActivity baseActivity = (BaseActivity) owner;
                if (error != null) {
                    String tag = baseActivity.tag;
                    String format = String.format("%s: %s", error.getErrorCode(), error.getMessage());
                    Log.w(tag, format);
                }
                // When consent is required, show the consent form again.
                if (baseActivity.consentRequired) {
                    // The new handler is of kind 1, so the dismissal of the re-shown form goes to
                    // onConsentFormError instead of returning to this branch.
                    ConsentUpdateHandler consentUpdateHandler = new ConsentUpdateHandler(1, baseActivity);
                    FormManager formManager = (FormManager) ((LazyProvider) ComponentRegistry.of(baseActivity).formManagerProvider).get();
                    MainThread.check();
                    ConsentInfo consentInfo = (ConsentInfo) ((LazyProvider) ComponentRegistry.of(baseActivity).consentInformationProvider).get();
                    // With no consent information, ErrorDispatch code 0 is posted to the kind-1
                    // handler and nothing else runs.
                    if (consentInfo == null) {
                        MainThread.handler.post(new ErrorDispatch(consentUpdateHandler, 0));
                        return;
                    }
                    // The form path is taken when a form is stored or consent is not required.
                    // Otherwise control falls through to post code 1 and possibly start a retry
                    // request.
                    if (consentInfo.formStore.storedForm.get() != null || consentInfo.getConsentStatus() == ConsentState.NOT_REQUIRED) {
                        // Not-required status is checked first, so in that case a stored form is
                        // never shown and code 2 is posted instead.
                        if (consentInfo.getConsentStatus() == ConsentState.NOT_REQUIRED) {
                            MainThread.handler.post(new ErrorDispatch(consentUpdateHandler, 2));
                            return;
                        }
                        // A stored form on consentInfo does not mean formManager also holds one;
                        // if its reference is empty, code 3 is posted.
                        LoadedForm loadedForm = (LoadedForm) formManager.formReference.get();
                        if (loadedForm == null) {
                            MainThread.handler.post(new ErrorDispatch(consentUpdateHandler, 3));
                            return;
                        }
                        loadedForm.show(baseActivity, consentUpdateHandler);
                        // After the form is shown, a FormReleaseTask with code 25 is queued on the
                        // manager's executor, so its work runs outside this call.
                        FormReleaseTask releaseTask = new FormReleaseTask(25, formManager);
                        formManager.executor.execute(releaseTask);
                        return;
                    }
                    // Code 1 is posted before any retry, so the kind-1 handler hears of the
                    // missing form even when a retry then starts.
                    MainThread.handler.post(new ErrorDispatch(consentUpdateHandler, 1));
                    if (consentInfo.consentInfoUpdateHasBeenCalled()) {
                        boolean retrying = false;
                        // retryInProgress is read under retryLock, so a retry flag set on another
                        // thread is seen here.
                        synchronized (consentInfo.retryLock) {
                            retrying = consentInfo.retryInProgress;
                        }
                        if (!retrying) {
                            // The retry reuses the request parameters that InitAdsContinuation
                            // saved on consentInfo. Its success and failure callbacks, codes 18
                            // and 19, are bound to consentInfo, and it runs on the request
                            // client's executor.
                            consentInfo.setRetryRequestInProgress(true);
                            RequestParameters parameters = consentInfo.requestParameters;
                            SuccessCallback successCallback = new SuccessCallback(18, consentInfo);
                            FailureCallback failureCallback = new FailureCallback(19, consentInfo);
                            RequestRunner requestRunner = consentInfo.requestClient;
                            ConsentRequestTask task = new ConsentRequestTask(requestRunner, baseActivity, parameters, successCallback, failureCallback, 3, 0);
                            ((Executor) requestRunner.executor).execute(task);
                            return;
                        }
                    }
                    // Reached when no update has been requested yet or a retry is already running;
                    // both flags are logged so the two cases can be told apart.
                    Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInfo.consentInfoUpdateHasBeenCalled() + ", retryRequestIsInProgress=" + consentInfo.retryRequestIsInProgress());
                    return;
                }
                return;
            case 1:
                BaseActivity baseActivity2 = (BaseActivity) owner;
                if (error != null) {
                    // Only a non-null error is reported, so a clean dismissal of the re-shown form
                    // does nothing.
                    baseActivity2.onConsentFormError(error.getMessage().toString());
                    return;
                }
                return;
            default:
                // For kinds other than 0 and 1 the error is passed on unchanged, including null on
                // success.
                ConsentGatheringListener listener = (ConsentGatheringListener) owner;
                listener.onConsentGatheringComplete(error);
                return;
        }
    }
}
