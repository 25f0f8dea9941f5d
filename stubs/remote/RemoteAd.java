// Plain stand-in for the Google Mobile Ads SDK (the remote interstitial): showing reports shown, then dismissed.
package remote;

import android.os.RemoteException;

import com.google.android.gms.ads.FullScreenContentCallback;
import d.b.b.b.e.a.mn;

public class RemoteAd {
    private FullScreenContentCallback listener;

    public void setContentCallback(ContentCallbackWrapper wrapper) throws RemoteException {
        listener = wrapper.listener;
    }

    // The same call under the older build's name.
    public void T2(mn wrapper) throws RemoteException {
        setContentCallback(wrapper);
    }

    public void show() {
        if (listener != null) {
            listener.onAdShowedFullScreenContent();
            listener.onAdDismissedFullScreenContent();
        }
    }
}
