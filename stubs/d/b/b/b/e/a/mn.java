// Plain stand-in for the Google Mobile Ads SDK (the full-screen callback wrapper under the older build's name).
package d.b.b.b.e.a;

import com.google.android.gms.ads.FullScreenContentCallback;
import remote.ContentCallbackWrapper;

public class mn extends ContentCallbackWrapper {
    public mn(FullScreenContentCallback listener) {
        super(listener);
    }
}
