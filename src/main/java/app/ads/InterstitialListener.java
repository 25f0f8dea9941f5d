/*
 * Tracks a com.facebook.ads interstitial for a BaseActivity. Load success sets
 * fanInterstitialLoaded, and dismissal clears fanInterstitialAd and calls loadFanInterstitial to
 * fetch the next one. The remaining events are logged under the activity's tag or through
 * logMessage.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class InterstitialListener implements InterstitialAdListener {
    public final BaseActivity activity;

    public InterstitialListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        Log.d(this.activity.tag, "Interstitial ad clicked!");
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        BaseActivity baseActivity = this.activity;
        Log.d(baseActivity.tag, "Interstitial ad is loaded and ready to be displayed!");
        // Only success sets this flag; neither the error handler nor the dismiss handler here
        // resets it.
        baseActivity.fanInterstitialLoaded = true;
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        // The null check keeps a missing error from throwing; the log then ends in null.
        Log.e(this.activity.tag, "Interstitial ad failed to load: " + (adError != null ? adError.getErrorMessage() : null));
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        BaseActivity baseActivity = this.activity;
        baseActivity.fanInterstitialAd = null;
        baseActivity.loadFanInterstitial();
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        Log.d(this.activity.tag, "Interstitial ad impression logged!");
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        this.activity.logMessage("FAN show Interstitial success " + ad.getPlacementId());
    }
}
