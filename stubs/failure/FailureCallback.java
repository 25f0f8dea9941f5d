// Plain stand-in for the UMP consent SDK (the retry's failure listener): ends the retry.
package failure;

import com.google.android.ump.FormError;

import consent.UpdateFailureListener;
import messaging.ConsentInfo;

public class FailureCallback implements UpdateFailureListener {
    private final ConsentInfo info;

    public FailureCallback(int kind, ConsentInfo info) {
        this.info = info;
    }

    @Override
    public void onUpdateFailure(FormError error) {
        info.setRetryRequestInProgress(false);
    }
}
