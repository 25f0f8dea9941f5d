// Plain stand-in for the Google Mobile Ads SDK (AdRequest.Builder under its code name).
package adsapi;

import com.google.android.gms.ads.AdRequest;

public class RequestBuilder extends AdRequest.Builder {
}
