/*
 * Global layout listener that requests a banner for its container at most once, after the view
 * tree has laid out. The activity's bannerRequested flag serves as a one-shot gate. After it, the
 * banner loads with the stored ad unit id only if the activity's consent manager allows ad
 * requests. A missing consent manager is reported as uninitialized.
 */
package app.ads;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import adconsent.GoogleMobileAdsConsentManager;
import checks.Preconditions;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseActivity activity;
    public final FrameLayout adContainer;
    public final String adUnitId;

    public LayoutReadyListener(BaseActivity baseActivity, FrameLayout frameLayout, String adUnitId) {
        this.activity = baseActivity;
        this.adContainer = frameLayout;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onGlobalLayout() {
        BaseActivity baseActivity = this.activity;
        // Only the first layout pass requests the banner.
        if (baseActivity.bannerRequested.getAndSet(true)) {
            return;
        }
        GoogleMobileAdsConsentManager consentManager = baseActivity.googleMobileAdsConsentManager;
        if (consentManager != null) {
            if (consentManager.consentInformation.canRequestAds()) {
                baseActivity.loadBanner(this.adContainer, this.adUnitId);
                return;
            }
            // The gate is already closed when ads cannot be requested, so later layout passes will
            // not try again.
            return;
        }
        Preconditions.throwUninitialized("googleMobileAdsConsentManager");
        throw null;
    }
}
