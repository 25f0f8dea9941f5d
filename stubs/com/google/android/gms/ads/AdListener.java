// Plain stand-in for the Google Mobile Ads SDK (banner AdListener).
package com.google.android.gms.ads;

import adsapi.LoadError;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadError error) {
    }
}
