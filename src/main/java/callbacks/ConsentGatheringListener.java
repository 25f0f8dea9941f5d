/*
 * Receives the outcome of consent gathering for one activity and banner container. It logs any
 * form error, then requests the banner whatever the outcome, leaving requestBanner's consent check
 * to decide.
 */
package callbacks;

import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.ump.FormError;

import app.ads.BaseActivity;

public final class ConsentGatheringListener {
    public final BaseActivity activity;
    public final FrameLayout adContainer;
    public final String placementId;
    public final int kind;

    public ConsentGatheringListener(BaseActivity activity, FrameLayout adContainer, String placementId, int kind) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.placementId = placementId;
        this.kind = kind;
    }

    public void onConsentGatheringComplete(FormError error) {
        if (error != null) {
            // The warning reads as "code: message".
            Log.w(activity.tag, String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }
        BaseActivity.requestBanner(activity, adContainer, placementId);
    }
}
