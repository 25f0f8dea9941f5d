// Plain stand-in for the Google Mobile Ads SDK (the app-open ad implementation; c.v = its full-screen callback).
package com.google.android.gms.internal.ads;

import adsapi.FullScreenContentListener;

public class au {
    public final Content c = new Content();

    public static class Content {
        public FullScreenContentListener v;
    }
}
