// Plain stand-in for the Facebook Audience Network SDK (AdView): an empty banner view whose load reports loaded at once.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    // Set by a test only: the next load fails with this message.
    public static String failNextLoad;
    private final String placementId;
    private AdListener listener;

    /**
     * Takes no AdSize, unlike the SDK's AdView constructor, which needs one.
     */
    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once on the caller's thread, before loadAd returns, with no network; the SDK
     * loads over the network and calls back later. failNextLoad is used up even when no listener
     * is set.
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
