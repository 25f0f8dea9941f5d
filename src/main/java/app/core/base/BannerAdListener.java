package app.core.base;

import com.google.android.gms.ads.AdListener;

import app.ads.BaseActivity;

public final class BannerAdListener extends AdListener {
    public final BaseActivity activity;

    public BannerAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded() {
        activity.logMessage("AdMob Banner Loaded");
    }
}
