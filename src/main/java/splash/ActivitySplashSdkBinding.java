/*
 * Holds the splash layout's root and three child views, given once to the constructor and kept in
 * final fields.
 */
package splash;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/** Views of activity_splash_sdk. */
public final class ActivitySplashSdkBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView animationView1;
    public final ConstraintLayout container;
    public final TextView tvTitle;

    /**
     * Stores the views exactly as passed, with no lookup or null check here.
     */
    public ActivitySplashSdkBinding(ConstraintLayout root, LottieAnimationView animationView1, ConstraintLayout container, TextView tvTitle) {
        this.root = root;
        this.animationView1 = animationView1;
        this.container = container;
        this.tvTitle = tvTitle;
    }
}
