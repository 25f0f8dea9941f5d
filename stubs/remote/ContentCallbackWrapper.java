// Plain stand-in for the Google Mobile Ads SDK (the full-screen callback wrapper).
package remote;

import com.google.android.gms.ads.FullScreenContentCallback;

public class ContentCallbackWrapper {
    public final FullScreenContentCallback listener;

    public ContentCallbackWrapper(FullScreenContentCallback listener) {
        this.listener = listener;
    }
}
