/*
 * Abstract activity base that exposes ad network ids as public final fields and starts Google
 * Mobile Ads initialization whenever an activity built on it is created.
 */
package app.main;

import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;

import app.ads.BaseActivity;
import app.ads.MobileAdsInitListener;

/**
 * Base activity that holds the ad ids and initializes Mobile Ads on create.
 */
public abstract class BaseAdsActivity extends BaseActivity {

    public static final int INITIAL_CODE = 0;
    public final String interstitialId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public final String rewardId = "YOUR_REWARDED_AD_UNIT_ID";
    public final String admobId = "YOUR_ADMOB_APP_ID";
    public final String bannerId = "YOUR_BANNER_AD_UNIT_ID";
    public final String nativeId = "YOUR_NATIVE_AD_UNIT_ID";
    public final String rewardInterstitialId = "";
    public final String fanId = "YOUR_FACEBOOK_APP_ID";
    public final String fanBannerId = "YOUR_FACEBOOK_PLACEMENT_ID_A";
    public final String fanInterstitialId = "YOUR_FACEBOOK_PLACEMENT_ID_B";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after the base activity's own onCreate; initialize starts the SDK asynchronously
        // and reports completion to the listener instead of blocking here.
        MobileAds.initialize(this, new MobileAdsInitListener(2));
    }
}
