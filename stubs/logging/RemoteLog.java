// Plain stand-in for the Google Mobile Ads SDK (its warning log).
package logging;

import android.util.Log;

public class RemoteLog {
    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
