// Plain stand-in for the Google Mobile Ads SDK (AdError; x = message).
package com.google.android.gms.internal.ads;

public class yv0 {
    public final String x;

    public yv0(String message) {
        x = message;
    }
}
