package app.ads;

import initialization.InitListener;

/**
 * Holds only an integer code; InitAdsContinuation builds it with 1.
 */
public final class MobileAdsInitListener implements InitListener {
    public final int code;

    public MobileAdsInitListener(int code) {
        this.code = code;
    }
}
