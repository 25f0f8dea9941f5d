// Plain stand-in for the UMP consent SDK (FormError; v = code, w = message).
package com.google.android.gms.internal.ads;

public class dx {
    public final int v;
    public final String w;

    public dx(int code, String message) {
        v = code;
        w = message;
    }
}
