// Plain stand-in for the UMP consent SDK (ConsentInformation): consent is not required unless a test sets consentStatus.
package messaging;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

import consent.ConsentState;
import consent.RequestParameters;
import consent.UpdateFailureListener;
import consent.UpdateSuccessListener;
import requests.RequestRunner;
import tasks.ConsentRequestTask;

public class ConsentInfo {
    // Set by a test only.
    public static int consentStatus = ConsentState.NOT_REQUIRED;
    public final Object updateLock = new Object();
    public boolean updateCalled;
    public RequestParameters requestParameters;
    public final RequestRunner requestClient = new RequestRunner();
    public final FormStore formStore = new FormStore();
    public final Object retryLock = new Object();
    public boolean retryInProgress;

    public int getConsentStatus() {
        return consentStatus;
    }

    /**
     * Any status but REQUIRED allows ads here, where UMP allows them only for NOT_REQUIRED or
     * OBTAINED.
     */
    public boolean canRequestAds() {
        return consentStatus != ConsentState.REQUIRED;
    }

    public void requestConsentInfoUpdate(Activity activity, RequestParameters parameters, UpdateSuccessListener success, UpdateFailureListener failure) {
        synchronized (updateLock) {
            updateCalled = true;
        }
        requestParameters = parameters;
        // The executor runs inline, so success fires on the caller's thread before this returns,
        // where UMP calls back later on the main thread.
        requestClient.executor.execute(new ConsentRequestTask(requestClient, activity, parameters, success, failure, 3, 0));
    }

    public boolean consentInfoUpdateHasBeenCalled() {
        synchronized (updateLock) {
            return updateCalled;
        }
    }

    public void setRetryRequestInProgress(boolean inProgress) {
        synchronized (retryLock) {
            retryInProgress = inProgress;
        }
    }

    public boolean retryRequestIsInProgress() {
        synchronized (retryLock) {
            return retryInProgress;
        }
    }

    public static class FormStore {
        public final AtomicReference<LoadedForm> storedForm = new AtomicReference<>();
    }
}
