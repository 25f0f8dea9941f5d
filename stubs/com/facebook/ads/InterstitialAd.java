// Plain stand-in for the Facebook Audience Network SDK (InterstitialAd): a load reports loaded at once on the caller's thread.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    // Set by a test only: the next load fails with this message.
    public static String failNextLoad;
    private final String placementId;
    private InterstitialAdListener listener;

    /**
     * The context is ignored in this stub.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener at once on the caller's thread, before loadAd returns; the SDK loads over
     * the network and calls back later. failNextLoad is cleared even with no listener.
     */
    public void loadAd() {
        String error = failNextLoad;
        failNextLoad = null;
        if (listener == null) {
            return;
        }
        if (error == null) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, new AdError(error));
        }
    }
}
