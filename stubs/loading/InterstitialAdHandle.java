// Plain stand-in for the Google Mobile Ads SDK (InterstitialAd under its code name).
package loading;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class InterstitialAdHandle extends InterstitialAd {
}
