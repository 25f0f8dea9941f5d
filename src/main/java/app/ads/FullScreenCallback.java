/*
 * Relays full-screen ad events to a BaseActivity, with kind choosing the ad type: 0 for the
 * interstitial and any other value for the app-open ad. For kind 0, showing or dismissing clears
 * interstitialAd, and dismissal also calls reloadInterstitial. For other kinds, dismissal or a
 * failure to show clears appOpenAd. Click and impression events are logged only for kind 1, so a
 * kind such as 2 is silent there while still acting as app-open elsewhere.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final int kind;
    public final BaseActivity activity;

    public FullScreenCallback(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        int callbackKind = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (callbackKind) {
            case 0:
                baseActivity.logMessage("AdMob Inters Ad Dismissed");
                baseActivity.interstitialAd = null;
                baseActivity.reloadInterstitial();
                return;
            default:
                Log.d("yametere", "Ad dismissed fullscreen content.");
                baseActivity.appOpenAd = null;
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        int callbackKind = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (callbackKind) {
            case 0:
                baseActivity.logMessage("AdMob Inters Ad Failed to Show: " + adError.getMessage());
                // A failed interstitial show keeps interstitialAd, so the same ad can still be
                // shown later; the app-open branch drops its ad instead.
                return;
            default:
                Log.d("yametere", "Ad failed to show fullscreen content.");
                baseActivity.appOpenAd = null;
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        int callbackKind = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (callbackKind) {
            case 0:
                baseActivity.logMessage("AdMob Inters Ad Showed");
                // Clearing on show means each interstitial is shown once; dismissal later clears
                // it again and starts a reload.
                baseActivity.interstitialAd = null;
                return;
            default:
                Log.d("yametere", "Ad showed fullscreen content.");
                return;
        }
    }

    @Override
    public final void onAdClicked() {
        switch (this.kind) {
            case 1:
                Log.d("yametere", "Ad was clicked.");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.kind) {
            case 1:
                Log.d("yametere", "Ad recorded an impression.");
                return;
            default:
                return;
        }
    }
}
