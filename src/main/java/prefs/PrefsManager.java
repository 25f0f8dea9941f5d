/*
 * Opens the private SharedPreferences file on each construction and hands the same object out
 * through six getters.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings file "recordingWidget", under every name its callers use. */
public class PrefsManager {
    public static SharedPreferences sharedPref;
    public final Context context;

    public PrefsManager(Context context) {
        this.context = context;
        // The field is static, so each new PrefsManager replaces the shared reference, and getters
        // on older instances return the new one too.
        sharedPref = context.getSharedPreferences("recordingWidget", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return sharedPref;
    }

    public SharedPreferences getSettings() {
        return sharedPref;
    }

    public SharedPreferences sharedPreferences() {
        return sharedPref;
    }

    public SharedPreferences readPreferences() {
        return sharedPref;
    }

    public SharedPreferences openPreferences() {
        return sharedPref;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPref;
    }
}
