// Plain stand-in for the Google Mobile Ads SDK (InterstitialAd): a load hands over a blank ad at once on the caller's thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import adsapi.LoadError;
import d.b.b.b.e.a.hz;
import loading.AdLoadListener;

public abstract class InterstitialAd {
    // Set by a test only: the next interstitial load fails with this message.
    public static String failNextLoad;

    public static void load(Context context, String adUnitId, AdRequest request, AdLoadListener callback) {
        String error = failNextLoad;
        failNextLoad = null;
        if (error == null) {
            callback.onAdLoaded(new hz());
        } else {
            callback.onAdFailedToLoad(new LoadError(error));
        }
    }

    public abstract void show(Activity activity);
}
