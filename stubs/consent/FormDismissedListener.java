// Plain stand-in for the UMP consent SDK (OnConsentFormDismissedListener).
package consent;

import com.google.android.ump.FormError;

public interface FormDismissedListener {
    void onFormDismissed(FormError error);
}
