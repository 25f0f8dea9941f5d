/*
 * Coroutine body that starts interstitial loads for a BaseActivity using settings from shared
 * preferences. loadFanInterstitial runs only when the fanEnable preference is true. After that, a
 * Google interstitial is always requested with the interstitialIdName unit id and an
 * InterstitialLoadCallback. Each step has its own try block, so a failure in the first is logged
 * and does not stop the second.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import prefs.PrefsManager;
import app.util.AppHelpers;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LoadAdsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivity activity;

    public LoadAdsContinuation(BaseActivity baseActivity, Continuation completion) {
        super(2, completion);
        this.activity = baseActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadAdsContinuation(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LoadAdsContinuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        BaseActivity baseActivity = this.activity;
        try {
            new PrefsManager(baseActivity);
            if (AppHelpers.getSharedPreferences().getBoolean("fanEnable", false)) {
                baseActivity.loadFanInterstitial();
            }
        } catch (Exception e) {
            baseActivity.logMessage("asywalul fbb :" + e.getMessage());
        }
        try {
            BaseActivity baseActivity2 = this.activity;
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // The request is built from a fresh builder with nothing set on it.
            AdRequest adRequest = new AdRequest(requestBuilder);
            new PrefsManager(baseActivity2);
            // A missing interstitialIdName key gives the empty default, and String.valueOf turns a
            // null stored value into the text null rather than passing null.
            InterstitialAd.load(baseActivity2, String.valueOf(AppHelpers.getSharedPreferences().getString("interstitialIdName", "")), adRequest, new InterstitialLoadCallback(baseActivity2));
        } catch (Exception e) {
            this.activity.logMessage("asywalul inters :" + e.getMessage());
        }
        return Unit.INSTANCE;
    }
}
