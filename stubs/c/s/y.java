// Plain stand-in for the Google Mobile Ads SDK (its warning log under the older build's name).
package c.s;

import logging.RemoteLog;

public class y {
    public static void C4(String message, Throwable error) {
        RemoteLog.warn(message, error);
    }
}
