// Plain stand-in for the Google Mobile Ads SDK (MobileAds.initialize): initialisation completes at once, no network.
package com.google.android.gms.ads;

import android.content.Context;

import initialization.InitListener;

public class MobileAds {
    public static InitListener initializedWith;

    public static void a(Context context, InitListener listener) {
        initializedWith = listener;
    }
}
