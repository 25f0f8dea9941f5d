// Plain stand-in for the UMP consent SDK (the retry's success listener): ends the retry.
package success;

import consent.UpdateSuccessListener;
import messaging.ConsentInfo;

public class SuccessCallback implements UpdateSuccessListener {
    private final ConsentInfo info;

    public SuccessCallback(int kind, ConsentInfo info) {
        this.info = info;
    }

    @Override
    public void onUpdateSuccess() {
        info.setRetryRequestInProgress(false);
    }
}
