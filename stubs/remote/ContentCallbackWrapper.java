// Plain stand-in for the Google Mobile Ads SDK (the full-screen callback wrapper).
package remote;

import adsapi.FullScreenContentListener;

public class ContentCallbackWrapper {
    public final FullScreenContentListener listener;

    public ContentCallbackWrapper(FullScreenContentListener listener) {
        this.listener = listener;
    }
}
