// Plain stand-in for the UMP consent SDK (OnConsentInfoUpdateFailureListener).
package consent;

import com.google.android.ump.FormError;

public interface UpdateFailureListener {
    void onUpdateFailure(FormError error);
}
