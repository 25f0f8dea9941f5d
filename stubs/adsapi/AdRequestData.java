// Plain stand-in for the Google Mobile Ads SDK (AdRequest under its code name).
package adsapi;

import com.google.android.gms.ads.AdRequest;

public class AdRequestData extends AdRequest {
    public AdRequestData(RequestBuilder builder) {
        super(builder);
    }
}
