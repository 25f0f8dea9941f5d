/*
 * Shows a splash screen built by inflating its layout by hand and checking that the animation and
 * title views exist, throwing if either is absent. Each onStart writes the inherited ad ids, a
 * fixed fan flag and fixed app details into the "recordingWidget" preferences file. It then
 * colours the root layout, sets the title to the app name plus version, and posts a delayed step
 * on a main-thread handler. onStop clears that handler, so the step does not fire while the splash
 * is stopped.
 */
package dalvozo.bali.virtual;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import z3.ViewFinder;

import splash.ActivitySplashSdkBinding;

import app.main.BaseAdsActivity;

import checks.Preconditions;

import setup.ActivitySetup;

public final class BeforeSplashScreen extends BaseAdsActivity {

    public ActivitySplashSdkBinding binding;
    /**
     * A main-looper handler shared by onStart, which posts the delayed step, and onStop, which
     * clears it, so the step always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_splash_sdk, null, false);
        // missingId holds the id of the view being checked, so the exception names the absent one:
        // if animation_view1 is found but tvTitle is not, it is reassigned to tvTitle before
        // falling through.
        int missingId = R.id.animation_view1;
        LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(view, R.id.animation_view1);
        if (animationView != null) {
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            TextView titleView = (TextView) ViewFinder.findChildViewById(view, R.id.tvTitle);
            if (titleView != null) {
                // rootLayout is passed twice, as the root and as the container field that onStart
                // later colours.
                this.binding = new ActivitySplashSdkBinding(rootLayout, animationView, rootLayout, titleView);
                setContentView(rootLayout);
                return;
            }
            missingId = R.id.tvTitle;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        super.onStart();

        ActivitySetup.apply(this);

        // All three edits target the same private "recordingWidget" file, and each apply() commits
        // asynchronously; because onStart runs on every return to the activity, these keys are
        // rewritten each time with the current values.
        SharedPreferences sharedPreferences = getSharedPreferences("recordingWidget", MODE_PRIVATE);
        Preconditions.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("admobId", admobId);
        edit.putString("bannerId", bannerId);
        edit.putString("interstitialIdName", interstitialId);
        edit.putString("rewardId", rewardId);
        edit.putString("rewardInterstitialId", rewardInterstitialId);
        edit.putString("nativeId", nativeId);
        edit.apply();

        sharedPreferences = getSharedPreferences("recordingWidget", MODE_PRIVATE);
        Preconditions.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        edit = sharedPreferences.edit();
        edit.putString("fanId", fanId);
        edit.putString("fanBannerId", fanBannerId);
        edit.putString("fanInterstitialId", fanInterstitialId);
        edit.putBoolean("fanEnable", true);
        edit.apply();

        getString(R.string.app_name);

        SharedPreferences sharedPreferences2 = getSharedPreferences("recordingWidget", MODE_PRIVATE);
        Preconditions.checkNotNullExpressionValue(sharedPreferences2, "getSharedPreferences(...)");
        SharedPreferences.Editor edit2 = sharedPreferences2.edit();
        edit2.putString("appName", "dalvozo.bali.virtual");
        edit2.putString("versionCode", "1.19");
        edit2.putString("versionName", "1.19");
        edit2.putString("applicationId", "dalvozo.bali.virtual");
        edit2.putString("developerName", null);
        edit2.putBoolean("showNote", false);
        edit2.putString("llRecordBackground", "#03DAC5");
        edit2.apply();

        // binding is assigned only on onCreate's success path, and onCreate throws otherwise, so a
        // null here means onCreate did not finish.
        ActivitySplashSdkBinding splashBinding = this.binding;
        if (splashBinding == null) {
            Preconditions.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        ((ConstraintLayout) splashBinding.container).setBackgroundColor(Color.parseColor("#303082"));  // BackgroundColor untuk ConstraintLayout
        ((TextView) splashBinding.tvTitle).setText(getResources().getString(R.string.app_name) + "\nv 1.19");

        // Continues after 3000 ms on the main thread only when app_name is exactly "Virtual
        // Dalvozo Bali". Any other name closes the splash at once.
        if (Preconditions.areEqual(getResources().getString(R.string.app_name), "Virtual Dalvozo Bali")) {
            handler.postDelayed(new DelayedStep(21, this), 3000);
        } else {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // onStart posts the continuation again when the splash comes back.
        handler.removeCallbacksAndMessages(null);
    }
}
