/*
 * Initialization-complete listener for the mobile ads SDK that holds an int code given at
 * construction.
 */
package app.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAdsInitListener implements OnInitializationCompleteListener {
    public final int code;

    public MobileAdsInitListener(int code) {
        this.code = code;
    }
}
