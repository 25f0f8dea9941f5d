/*
 * Hides the owning fragment's stop icon once the animation it listens to finishes; start and
 * repeat events are ignored.
 */
package app.recording;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import databinding.PlayerBinding;

public final class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final RecordingFragment fragment;

    public HideOnAnimationEndListener(RecordingFragment recordingFragment) {
        this.fragment = recordingFragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Binding is read at end time, so onCreateView must have set it before the animation can
        // finish.
        PlayerBinding binding = this.fragment.binding;
        ((ImageView) binding.ivStop).setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
