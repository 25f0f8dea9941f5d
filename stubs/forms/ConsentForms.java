// Plain stand-in for the UMP consent SDK (UserMessagingPlatform.loadAndShowConsentFormIfRequired): there is no form, so it reports dismissal with no error.
package forms;

import android.app.Activity;

import consent.FormDismissedListener;

public class ConsentForms {
    public static void loadAndShowIfRequired(Activity activity, FormDismissedListener listener) {
        listener.onFormDismissed(null);
    }
}
