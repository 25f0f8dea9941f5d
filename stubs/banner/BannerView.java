// Plain stand-in for the Google Mobile Ads SDK (AdView under its code name).
package banner;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class BannerView extends AdView {
    public BannerView(Context context) {
        super(context);
    }
}
