// Plain stand-in for the Google Mobile Ads SDK (the app-open ad implementation; c.v = its full-screen callback).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

public class au {
    public final Content c = new Content();

    public static class Content {
        public FullScreenContentCallback v;
    }
}
