// Plain stand-in for the Google Mobile Ads SDK (LoadAdError).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * Only a message; the SDK's LoadAdError also has a code, a domain and response info.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
