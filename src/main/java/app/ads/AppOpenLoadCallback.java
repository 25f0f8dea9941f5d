/*
 * Receives the result of an app-open ad load and records it on the owning BaseActivity. A failure
 * logs the SDK message and clears appOpenAd. A success stores the ad, sets appOpenAdLoaded, and
 * attaches a kind-1 FullScreenCallback.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.internal.ads.au;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdLoadCallback;

public final class AppOpenLoadCallback extends AdLoadCallback {
    public final BaseActivity activity;

    public AppOpenLoadCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        Log.d("yameterex", loadError.getMessage());
        this.activity.appOpenAd = null;
    }

    @Override
    public final void onAdLoaded(Object value) {
        au loadedAd = (au) value;
        BaseActivity baseActivity = this.activity;
        baseActivity.appOpenAd = loadedAd;
        // The failure path clears appOpenAd but leaves this flag as it was.
        baseActivity.appOpenAdLoaded = true;
        // Kind 1 selects the app-open branches of FullScreenCallback, which clear appOpenAd when
        // the ad is dismissed or fails to show.
        FullScreenCallback callback = new FullScreenCallback(baseActivity, 1);
        loadedAd.c.v = callback;
    }
}
