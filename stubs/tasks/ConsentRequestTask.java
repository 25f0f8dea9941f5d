// Plain stand-in for the UMP consent SDK (the consent info update request): it succeeds at once, no network.
package tasks;

import android.app.Activity;

import consent.RequestParameters;
import consent.UpdateFailureListener;
import consent.UpdateSuccessListener;
import requests.RequestRunner;

public class ConsentRequestTask implements Runnable {
    private final UpdateSuccessListener success;

    /**
     * Only the success listener is kept, so the failure listener is never called.
     */
    public ConsentRequestTask(RequestRunner runner, Activity activity, RequestParameters parameters, UpdateSuccessListener success, UpdateFailureListener failure, int kind, int flags) {
        this.success = success;
    }

    @Override
    public void run() {
        success.onUpdateSuccess();
    }
}
