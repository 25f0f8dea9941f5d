/*
 * Turns a context's registry-provided consent information into a consent flow. gatherConsent first
 * asks for a consent info update. On success, a consent form is loaded and shown if one is
 * required, with ConsentUpdateHandler relaying to the listener. On failure, the error goes
 * straight to the listener's completion method.
 */
package adconsent;

import android.app.Activity;
import android.content.Context;

import app.ads.ConsentUpdateHandler;
import callbacks.ConsentGatheringListener;
import consent.RequestParameters;
import forms.ConsentForms;
import messaging.ComponentRegistry;
import messaging.ConsentInfo;

public final class GoogleMobileAdsConsentManager {
    public static final Object lock = new Object();
    public static GoogleMobileAdsConsentManager instance;
    public final ConsentInfo consentInformation;

    public GoogleMobileAdsConsentManager(Context context) {
        consentInformation = (ConsentInfo) ComponentRegistry.of(context).consentInformationProvider.get();
    }

    public void gatherConsent(Activity activity, ConsentGatheringListener listener) {
        consentInformation.requestConsentInfoUpdate(activity, new RequestParameters(),
                () -> ConsentForms.loadAndShowIfRequired(activity, new ConsentUpdateHandler(2, listener)),
                listener::onConsentGatheringComplete);
    }
}
