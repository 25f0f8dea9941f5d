/*
 * Writes an AdMob banner's load success, or its failure with the error message, to the activity's
 * debug log. It changes no state.
 */
package app.core.base;

import com.google.android.gms.ads.AdListener;

import com.google.android.gms.ads.LoadAdError;
import app.ads.BaseActivity;

public final class BannerAdListener extends AdListener {
    public final BaseActivity activity;

    public BannerAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.logMessage("AdMob Banner Loaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.logMessage("AdMob Banner Failed: " + error.getMessage());
    }
}
