// Plain stand-in for the Google Mobile Ads SDK (banner AdListener).
package com.google.android.gms.ads;


/**
 * The SDK's AdListener also has onAdClicked, onAdClosed, onAdOpened and onAdImpression; this stub
 * does not.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
