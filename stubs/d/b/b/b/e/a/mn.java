// Plain stand-in for the Google Mobile Ads SDK (the full-screen callback wrapper under the older build's name).
package d.b.b.b.e.a;

import adsapi.FullScreenContentListener;
import remote.ContentCallbackWrapper;

public class mn extends ContentCallbackWrapper {
    public mn(FullScreenContentListener listener) {
        super(listener);
    }
}
