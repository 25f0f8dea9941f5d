// Plain stand-in for the UMP consent SDK (a form outcome posted to the listener): outcome 2 is no error.
package messaging;

import com.google.android.ump.FormError;

import consent.FormDismissedListener;

public class ErrorDispatch implements Runnable {
    private static final String[] MESSAGES = {"No consent information.", "No available form can be built.", null, "No form is loaded."};
    private final FormDismissedListener listener;
    private final int outcome;

    public ErrorDispatch(FormDismissedListener listener, int outcome) {
        this.listener = listener;
        this.outcome = outcome;
    }

    @Override
    public void run() {
        listener.onFormDismissed(outcome == 2 ? null : new FormError(outcome, MESSAGES[outcome]));
    }
}
