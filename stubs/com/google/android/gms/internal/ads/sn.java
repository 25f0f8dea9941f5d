// Plain stand-in for the Google Mobile Ads SDK (the interstitial ad implementation; c = its remote ad).
package com.google.android.gms.internal.ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import remote.RemoteAd;

public class sn extends InterstitialAd {
    public final RemoteAd c = new RemoteAd();

    @Override
    public void show(Activity activity) {
        c.show();
    }
}
