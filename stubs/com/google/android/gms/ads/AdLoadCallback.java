// Plain stand-in for the Google Mobile Ads SDK (AdLoadCallback, not generic).
package com.google.android.gms.ads;

public abstract class AdLoadCallback {
    /**
     * The ad arrives as a plain Object, so an override must cast it.
     */
    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(LoadAdError error);
}
