// Plain stand-in for the Google Mobile Ads SDK (FullScreenContentCallback under its code name).
package adsapi;

import com.google.android.gms.internal.ads.yv0;

public abstract class FullScreenContentListener {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(yv0 error) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
