// Plain stand-in for the Google Mobile Ads SDK (InterstitialAd): a load hands over a blank ad at once on the caller's thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.LoadAdError;
import d.b.b.b.e.a.hz;
import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAd {
    // Set by a test only: the next interstitial load fails with this message.
    public static String failNextLoad;

    /**
     * Unlike the SDK, which throws for a null argument or an off-main-thread call, this load
     * checks neither.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        String error = failNextLoad;
        failNextLoad = null;
        if (error == null) {
            callback.onAdLoaded(new hz());
        } else {
            callback.onAdFailedToLoad(new LoadAdError(error));
        }
    }

    public abstract void show(Activity activity);
}
