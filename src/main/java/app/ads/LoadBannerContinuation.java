/*
 * Coroutine body that puts a banner AdView into the given container and handles consent before
 * requesting an ad. It stores the view on the activity, gets the shared
 * GoogleMobileAdsConsentManager singleton, and starts consent gathering with a
 * ConsentGatheringListener. It requests the banner at once if ads are already allowed, and it
 * registers a LayoutReadyListener that can request it after layout. Any exception is logged
 * through logMessage, and the body returns Unit.
 */
package app.ads;

import android.util.Log;
import android.widget.FrameLayout;

import adconsent.GoogleMobileAdsConsentManager;
import com.google.android.gms.ads.AdView;
import callbacks.ConsentGatheringListener;
import checks.Preconditions;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LoadBannerContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivity activity;
    public final FrameLayout adContainer;
    public final String placementId;

    public LoadBannerContinuation(BaseActivity baseActivity, FrameLayout frameLayout, String placementId, Continuation completion) {
        super(2, completion);
        this.activity = baseActivity;
        this.adContainer = frameLayout;
        this.placementId = placementId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadBannerContinuation(this.activity, this.adContainer, this.placementId, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LoadBannerContinuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            BaseActivity baseActivity = this.activity;
            AdView bannerView = new AdView(this.activity);
            com.google.android.gms.common.internal.Preconditions.checkNotNull(this.activity, "Context cannot be null");
            baseActivity.adView = bannerView;
            // The view is added before any request, so the container holds it even when consent
            // blocks loading.
            this.adContainer.addView(bannerView);
            BaseActivity baseActivity2 = this.activity;
            Object lock = GoogleMobileAdsConsentManager.lock;
            // Double-checked locking: the singleton is read without the lock, then read again
            // under GoogleMobileAdsConsentManager.lock. This keeps two callers of this block from
            // both creating an instance.
            GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.instance;
            if (consentManager == null) {
                synchronized (lock) {
                    consentManager = GoogleMobileAdsConsentManager.instance;
                    if (consentManager == null) {
                        consentManager = new GoogleMobileAdsConsentManager(baseActivity2);
                        GoogleMobileAdsConsentManager.instance = consentManager;
                    }
                }
            }
            baseActivity2.googleMobileAdsConsentManager = consentManager;
            BaseActivity baseActivity3 = this.activity;
            GoogleMobileAdsConsentManager consentManager2 = baseActivity3.googleMobileAdsConsentManager;
            if (consentManager2 != null) {
                consentManager2.gatherConsent(baseActivity3, new ConsentGatheringListener(baseActivity3, this.adContainer, this.placementId, 8));
                GoogleMobileAdsConsentManager consentManager3 = this.activity.googleMobileAdsConsentManager;
                if (consentManager3 != null) {
                    // canRequestAds is read right after gatherConsent returns, so it reflects
                    // consent already on record; when true, the banner is requested now.
                    if (consentManager3.consentInformation.canRequestAds()) {
                        Log.d("AdMob New Request", "success1");
                        BaseActivity.requestBanner(this.activity, this.adContainer, this.placementId);
                    }
                    // The layout listener is added whatever the check above returned; its
                    // bannerRequested gate limits it to one request of its own, made after layout.
                    this.adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this.activity, this.adContainer, this.placementId));
                    return Unit.INSTANCE;
                }
                Preconditions.throwUninitialized("googleMobileAdsConsentManager");
                throw null;
            }
            Preconditions.throwUninitialized("googleMobileAdsConsentManager");
            throw null;
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text null.
            this.activity.logMessage(String.valueOf(e.getMessage()));
            return Unit.INSTANCE;
        }
    }
}
