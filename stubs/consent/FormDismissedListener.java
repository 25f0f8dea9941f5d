// Plain stand-in for the UMP consent SDK (OnConsentFormDismissedListener).
package consent;

import com.google.android.gms.internal.ads.dx;

public interface FormDismissedListener {
    void onFormDismissed(dx error);
}
