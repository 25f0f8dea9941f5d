package app.ads;

import android.util.Log;

import com.google.android.gms.internal.ads.au;

import adsapi.LoadError;
import loading.AdLoadListener;

/**
 * On success, stores the app-open ad and attaches a kind-1 FullScreenCallback; on failure, clears
 * the stored ad.
 */
public final class AppOpenLoadCallback extends AdLoadListener {
    public final BaseActivity activity;

    public AppOpenLoadCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadError loadError) {
        Log.d("yameterex", ((String) loadError.x).toString());
        this.activity.appOpenAd = null;
    }

    @Override
    public final void onAdLoaded(Object value) {
        au loadedAd = (au) value;
        BaseActivity baseActivity = this.activity;
        baseActivity.appOpenAd = loadedAd;
        baseActivity.appOpenAdLoaded = true;
        FullScreenCallback callback = new FullScreenCallback(baseActivity, 1);
        loadedAd.c.v = callback;
    }
}
