/*
 * Robolectric tests for ad loading in HomeActivity and PentatonikActivity. Each home test builds
 * the splash and then the home screen under a chosen consent status. The tests check the banner,
 * the AdMob and com.facebook.ads interstitials, the app-open ad and the consent flow, using
 * activity fields and the "BaseActivity" log. Consent status, the consent-manager singleton and
 * the fail-next-load switches are static and shared between tests. For that reason home resets the
 * singleton, and reset restores the consent status after every test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import adconsent.GoogleMobileAdsConsentManager;
import checks.Preconditions;
import consent.ConsentState;
import dalvozo.bali.virtual.BeforeSplashScreen;
import dalvozo.bali.virtual.HomeActivity;
import dalvozo.bali.virtual.R;
import dalvozo.bali.virtual.game.PentatonikActivity;
import messaging.ConsentInfo;
import state.Globals;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Runs everything queued on the main looper, so posted callbacks and coroutine steps finish
     * before the assertions.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches substrings, so one log message can satisfy several checks.
     */
    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaseActivity")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    /** The splash stores the ad ids in "recordingWidget", then HomeActivity starts with the given consent status. */
    static HomeActivity home(int consentStatus) {
        ConsentInfo.consentStatus = consentStatus;
        // Clearing the singleton makes the new HomeActivity get a fresh consent manager rather
        // than the previous test's.
        GoogleMobileAdsConsentManager.instance = null;
        Robolectric.buildActivity(BeforeSplashScreen.class).setup();
        HomeActivity act = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return act;
    }

    @After
    public void reset() {
        // Runs after every test, so a REQUIRED status cannot leak into the next one.
        ConsentInfo.consentStatus = ConsentState.NOT_REQUIRED;
    }

    @Test
    public void homeBannerIsRequestedOnceWhenConsentIsNotRequired() {
        HomeActivity act = home(ConsentState.NOT_REQUIRED);
        FrameLayout frame = act.findViewById(R.id.bannerID);
        assertSame(act.adView, frame.getChildAt(0));
        assertSame(GoogleMobileAdsConsentManager.instance, act.googleMobileAdsConsentManager);
        assertEquals("YOUR_BANNER_AD_UNIT_ID", act.adView.adUnitId);
        assertSame(AdSize.h, act.adView.adSize);
        assertFalse(act.consentRequired);
        assertEquals(1, ((MobileAdsInitListener) MobileAds.initializedWith).code);
        assertEquals("YOUR_FACEBOOK_PLACEMENT_ID_A", ((com.facebook.ads.AdView) frame.getChildAt(1)).getPlacementId());
        assertTrue(logged("FAN Banner Success Loaded id = YOUR_FACEBOOK_PLACEMENT_ID_A"));
        // Clears the id, then forces a layout pass and a direct requestBanner call. The id staying
        // null shows neither path loads the banner a second time.
        act.adView.adUnitId = null;
        frame.getViewTreeObserver().dispatchOnGlobalLayout();
        BaseActivity.requestBanner(act, frame, "other");
        assertNull(act.adView.adUnitId);
    }

    @Test
    public void consentRequiredBlocksBannerAndReportsTheFormError() {
        HomeActivity act = home(ConsentState.REQUIRED);
        assertTrue(act.consentRequired);
        assertSame(act.adView, ((FrameLayout) act.findViewById(R.id.bannerID)).getChildAt(0));
        // The request flag is set, but no ad unit id is assigned, so the banner load is blocked
        // while consent is required.
        assertTrue(act.bannerRequested.get());
        assertNull(act.adView.adUnitId);
        assertEquals(2, ((MobileAdsInitListener) MobileAds.initializedWith).code);
        boolean reported = false;
        // Needs an exact match on the whole message, unlike logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaseActivity")) {
            reported |= "No available form can be built.".equals(item.msg);
        }
        assertTrue(reported);
        // Consent info was updated and no retry is pending after the form error.
        assertTrue(act.consentInformation.consentInfoUpdateHasBeenCalled());
        assertFalse(act.consentInformation.retryRequestIsInProgress());
    }

    @Test
    public void interstitialsLoadReloadOnDismissalAndClearOnFailure() {
        HomeActivity act = home(ConsentState.NOT_REQUIRED);
        assertTrue(act.fanInterstitialLoaded);
        assertEquals("YOUR_FACEBOOK_PLACEMENT_ID_B", act.fanInterstitialAd.getPlacementId());
        InterstitialAd first = act.interstitialAd;
        assertNotNull(first);
        assertTrue(act.interstitialLoaded);
        // Showing the ad logs both show and dismiss events, and the dismissal loads a replacement,
        // so a different non-null instance follows.
        first.show(act);
        assertTrue(logged("AdMob Inters Ad Showed") && logged("AdMob Inters Ad Dismissed"));
        assertNotNull(act.interstitialAd);
        assertNotSame(first, act.interstitialAd);
        // The failure applies to the next load, which is the reload after the second ad is
        // dismissed. A failed load clears the ad and its flag and logs the unit id with the
        // reason.
        InterstitialAd.failNextLoad = "no fill";
        act.interstitialAd.show(act);
        assertNull(act.interstitialAd);
        assertFalse(act.interstitialLoaded);
        assertTrue(logged("AdMob Inters Loaded Failed id = YOUR_INTERSTITIAL_AD_UNIT_ID ---> no fill"));

        assertTrue(act.appOpenAdLoaded);
        // Dismissing the app-open ad clears the activity's reference to it.
        act.appOpenAd.c.v.onAdDismissedFullScreenContent();
        assertNull(act.appOpenAd);
    }

    @Test
    public void fanInterstitialOnlyWhenFanEnableIsSet() {
        HomeActivity act = home(ConsentState.NOT_REQUIRED);
        // commit writes synchronously, so the flag is stored before the load task reads it.
        act.getSharedPreferences("recordingWidget", 0).edit().putBoolean("fanEnable", false).commit();
        act.fanInterstitialAd = null;
        // Reruns the ad-loading continuation in the activity's lifecycle scope; with fanEnable
        // false, only the AdMob interstitial is loaded.
        Preconditions.launch(Globals.lifecycleScope(act), null, new LoadAdsContinuation(act, null), 3);
        idle();
        assertNull(act.fanInterstitialAd);
        assertNotNull(act.interstitialAd);

        act.fanInterstitialLoaded = false;
        // The armed failure makes this load fail and leave the flag false. The later dismissal
        // callback then reloads and succeeds, showing that a dismissal triggers a new load.
        com.facebook.ads.InterstitialAd.failNextLoad = "no fill";
        act.loadFanInterstitial();
        assertFalse(act.fanInterstitialLoaded);
        new InterstitialListener(act).onInterstitialDismissed(act.fanInterstitialAd);
        assertTrue(act.fanInterstitialLoaded);
    }

    @Test
    public void pentatonikShowsBannerAndInterstitialOnBack() {
        // keyCount is passed as a string extra.
        Intent intent = new Intent().putExtra("type", "pentatonik").putExtra("keyCount", "11");
        PentatonikActivity act = Robolectric.buildActivity(PentatonikActivity.class, intent).setup().get();
        idle();
        AdView banner = (AdView) ((LinearLayout) act.findViewById(R.id.banner_container)).getChildAt(0);
        assertEquals("YOUR_BANNER_AD_UNIT_ID", banner.adUnitId);
        assertTrue(logged("AdMob Banner Loaded"));
        assertNotNull(act.interstitialAd);
        // Back shows the interstitial and still finishes the activity.
        act.onBackPressed();
        assertTrue(logged("AdMob Inters Ad Showed"));
        assertTrue(act.isFinishing());
    }
}
