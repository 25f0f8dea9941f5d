/*
 * Adds the full-screen window flag, hiding the status bar for the activity's window.
 */
package setup;

import android.app.Activity;
import android.view.WindowManager;

/** Shows the splash full screen. */
public final class ActivitySetup {
    public static void apply(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
