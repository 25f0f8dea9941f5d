// Plain stand-in for the Google Mobile Ads SDK (MobileAds.initialize): initialisation completes at once, no network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static OnInitializationCompleteListener initializedWith;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Only stores the listener and never calls onInitializationComplete, unlike the SDK, which
        // calls it once initialisation ends.
        initializedWith = listener;
    }
}
