// Plain stand-in for the UMP consent SDK (ConsentForm): showing it dismisses it at once with no error.
package messaging;

import android.app.Activity;

import consent.FormDismissedListener;

public class LoadedForm {
    public void show(Activity activity, FormDismissedListener listener) {
        listener.onFormDismissed(null);
    }
}
