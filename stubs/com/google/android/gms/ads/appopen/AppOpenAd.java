// Plain stand-in for the Google Mobile Ads SDK (AppOpenAd): a load hands over a blank app-open ad at once on the caller's thread.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.au;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        // Ignores the context, unit id and request and never fails; the callback runs on the
        // caller's thread before load returns, while the SDK loads over the network and answers
        // later.
        callback.onAdLoaded(new au());
    }
}
