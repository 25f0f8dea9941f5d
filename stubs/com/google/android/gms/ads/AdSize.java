// Plain stand-in for the Google Mobile Ads SDK (AdSize; h = BANNER).
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Holds no width or height, unlike the SDK's AdSize.
     */
    public static final AdSize h = new AdSize();
}
