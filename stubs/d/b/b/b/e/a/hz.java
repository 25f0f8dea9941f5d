// Plain stand-in for the Google Mobile Ads SDK (the interstitial ad implementation under the older build's name).
package d.b.b.b.e.a;

import com.google.android.gms.internal.ads.sn;

import remote.RemoteAd;

public class hz extends sn {
    public final RemoteAd c_4 = c;
}
