/*
 * Listens to a banner from the com.facebook.ads SDK and reports its outcome through the activity's
 * logMessage. Load success logs the placement id, and an error logs the placement id with the SDK
 * message. Click and impression events do nothing, and adContainer is stored but not read here.
 */
package app.ads;

import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class BannerAdListener implements AdListener {
    public final BaseActivity activity;
    public final FrameLayout adContainer;

    public BannerAdListener(BaseActivity baseActivity, FrameLayout frameLayout) {
        this.activity = baseActivity;
        this.adContainer = frameLayout;
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        this.activity.logMessage("FAN Banner Success Loaded id = " + ad.getPlacementId());
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        BaseActivity baseActivity = this.activity;
        baseActivity.logMessage("FAN error loaded id = " + ad.getPlacementId() + "---> " + adError.getErrorMessage());
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
