// Plain stand-in for the Google Mobile Ads SDK (its Preconditions.checkNotNull).
package com.google.android.gms.common.internal;

public class Preconditions {
    public static Object checkNotNull(Object value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
