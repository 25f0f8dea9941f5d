// Plain stand-in for the Google Mobile Ads SDK (LoadAdError under its code name).
package adsapi;

import com.google.android.gms.internal.ads.yv0;

public class LoadError extends yv0 {
    public LoadError(String message) {
        super(message);
    }
}
