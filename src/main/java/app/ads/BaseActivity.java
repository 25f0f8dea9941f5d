/*
 * Shared base for ad-showing screens. It keeps the consent manager and consent state, the ad
 * objects with their loaded flags, and logging and toast helpers. Banners go through
 * requestBanner, which lets each activity ask only once and only when consent allows. It then
 * calls loadBanner, which loads the AdMob banner and, when a preference enables it, adds a
 * com.facebook.ads banner to the container. Interstitial and app-open loads read their unit ids
 * from preferences or literals and hand this activity to their load callbacks.
 */
package app.ads;

import android.app.Application;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.internal.ads.au;

import java.util.concurrent.atomic.AtomicBoolean;

import adconsent.GoogleMobileAdsConsentManager;
import messaging.ConsentInfo;
import prefs.PrefsManager;

public class BaseActivity extends AppCompatActivity {
    public static Application appInstance;
    public String tag = "BaseActivity";
    public String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public AdView adView;
    public final AtomicBoolean bannerRequested = new AtomicBoolean(false);
    public GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    public ConsentInfo consentInformation;
    public boolean consentRequired;
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    public boolean interstitialLoaded;
    public InterstitialAd fanInterstitialAd;
    public boolean fanInterstitialLoaded;
    public au appOpenAd;
    public boolean appOpenAdLoaded;
    /**
     * A field initializer registers during construction, before the activity starts, as
     * registerForActivityResult requires. The result is only logged.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> logMessage("permission granted: " + granted));

    public void logMessage(String message) {
        Log.d(tag, message);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void setupComponents() {
        // Loads an app-open ad with an empty request, and AppOpenLoadCallback receives this
        // activity.
        AppOpenAd.load(this, "YOUR_APP_OPEN_AD_UNIT_ID", new AdRequest(new AdRequest.Builder()), new AppOpenLoadCallback(this));
    }

    public void restoreHomeView() {
        logMessage("restoreHomeView");
    }

    public void setupToolbar(boolean showUp) {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the call is
        // skipped then.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showUp);
        }
    }

    public View findCachedViewById(int id) {
        // Nothing is cached, so each call searches the view tree again.
        return findViewById(id);
    }

    public void onConsentFormError(String message) {
        Log.w(tag, message);
    }

    public static void requestBanner(BaseActivity activity, FrameLayout container, String placementId) {
        // getAndSet returns the old value, so only the first call on an activity goes on. The flag
        // is claimed before the consent check, so each activity instance makes at most one banner
        // request.
        if (activity.bannerRequested.getAndSet(true)) {
            return;
        }
        // googleMobileAdsConsentManager must be assigned before this runs.
        if (activity.googleMobileAdsConsentManager.consentInformation.canRequestAds()) {
            activity.loadBanner(container, placementId);
        }
    }

    public void loadBanner(FrameLayout container, String placementId) {
        try {
            // A null placementId falls back to the "bannerId" preference, or to an empty string
            // when none is stored.
            adView.setAdUnitId(placementId != null ? placementId : new PrefsManager(this).getPreferences().getString("bannerId", ""));
            adView.setAdSize(AdSize.h);
            adView.loadAd(new AdRequest(new AdRequest.Builder()));
            // The second banner is created only when the "fanEnable" preference is true, and that
            // preference defaults to false.
            if (new PrefsManager(this).getPreferences().getBoolean("fanEnable", false)) {
                com.facebook.ads.AdView fanBanner = new com.facebook.ads.AdView(this, PrefsManager.sharedPref.getString("fanBannerId", ""));
                fanBanner.setAdListener(new BannerAdListener(this, container));
                container.addView(fanBanner);
                fanBanner.loadAd();
            }
        } catch (Exception e) {
            // Any exception from the calls above is only logged. String.valueOf turns a null
            // message into the text "null".
            logMessage(String.valueOf(e.getMessage()));
        }
    }

    public void reloadInterstitial() {
        try {
            // The unit id comes from the "interstitialIdName" preference and is empty when unset.
            // InterstitialLoadCallback receives this activity.
            String id = new PrefsManager(this).getPreferences().getString("interstitialIdName", "");
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, id, new AdRequest(new AdRequest.Builder()), new InterstitialLoadCallback(this));
        } catch (Exception e) {
            logMessage("asywalul inters :" + e.getMessage());
        }
    }

    public void loadFanInterstitial() {
        // Each call replaces fanInterstitialAd with a new object for the "fanInterstitialId"
        // preference and starts its load. InterstitialListener receives this activity.
        fanInterstitialAd = new InterstitialAd(this, new PrefsManager(this).getPreferences().getString("fanInterstitialId", ""));
        fanInterstitialAd.setAdListener(new InterstitialListener(this));
        fanInterstitialAd.loadAd();
    }
}
