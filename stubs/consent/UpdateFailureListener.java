// Plain stand-in for the UMP consent SDK (OnConsentInfoUpdateFailureListener).
package consent;

import com.google.android.gms.internal.ads.dx;

public interface UpdateFailureListener {
    void onUpdateFailure(dx error);
}
