/*
 * Receives the result of an interstitial load and records it on the BaseActivity. Failure clears
 * interstitialAd and interstitialLoaded, then logs the ad unit id from shared preferences along
 * with the SDK message. Success stores the ad and sets the flag, then attaches a kind-0
 * FullScreenCallback through the ad's remote content callback, wrapped in ContentCallbackWrapper.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.sn;

import com.google.android.gms.ads.LoadAdError;
import prefs.PrefsManager;
import app.util.AppHelpers;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import logging.RemoteLog;
import remote.ContentCallbackWrapper;
import remote.RemoteAd;

public final class InterstitialLoadCallback extends AdLoadCallback {
    public final BaseActivity activity;

    public InterstitialLoadCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        BaseActivity baseActivity = this.activity;
        baseActivity.interstitialAd = null;
        baseActivity.interstitialLoaded = false;
        // A PrefsManager is built for the activity before the shared preferences are read, the
        // same order that LoadAdsContinuation uses.
        new PrefsManager(baseActivity);
        baseActivity.logMessage("AdMob Inters Loaded Failed id = " + AppHelpers.getSharedPreferences().getString("interstitialIdName", "") + " ---> " + loadError.getMessage());
    }

    @Override
    public final void onAdLoaded(Object value) {
        InterstitialAd loadedAd = (InterstitialAd) value;
        BaseActivity baseActivity = this.activity;
        baseActivity.interstitialAd = loadedAd;
        baseActivity.interstitialLoaded = true;
        baseActivity.logMessage("AdMob Inters Loaded Success");
        InterstitialAd currentAd = baseActivity.interstitialAd;
        if (currentAd != null) {
            FullScreenCallback callback = new FullScreenCallback(baseActivity, 0);
            sn remoteBackedAd = (sn) currentAd;
            try {
                RemoteAd remoteAd = remoteBackedAd.c;
                // If the remote ad is absent, no full-screen callback is attached, and the kind-0
                // show and dismiss handling never runs for this ad.
                if (remoteAd != null) {
                    remoteAd.setContentCallback(new ContentCallbackWrapper(callback));
                }
            } catch (RemoteException e) {
                // A RemoteException is logged and swallowed, leaving the ad stored and flagged as
                // loaded.
                RemoteLog.warn("#007 Could not call remote method.", e);
            }
        }
    }
}
