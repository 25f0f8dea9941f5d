// Plain stand-in for the Google Mobile Ads SDK (BaseAdView): an empty FrameLayout whose load reports loaded on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;


public class BaseAdView extends FrameLayout {
    // Set by a test only: the next banner load fails with this message.
    public static String failNextLoad;
    public AdSize adSize;
    public String adUnitId;
    public AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * The request is ignored, and adSize and adUnitId are never checked; the SDK's loadAd throws
     * IllegalStateException when either is unset, and loads over the network.
     */
    public void loadAd(AdRequest request) {
        // The failure is taken when loadAd is called, so setting failNextLoad afterwards only
        // affects a later load, and a load with no listener by then still uses it up.
        String error = failNextLoad;
        failNextLoad = null;
        // Reported on the main thread's next turn, so a listener set right after loadAd hears it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (error == null) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError(error));
            }
        });
    }
}
