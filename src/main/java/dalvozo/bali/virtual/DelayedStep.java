/*
 * One Runnable class for several posted steps, chosen by kind. target must have the type its kind
 * expects, or the cast in run throws.
 */
package dalvozo.bali.virtual;

import android.content.Intent;
import android.view.View;

import app.recording.RecordingFragment;

/** The app's delayed steps by kind: 21 leaves the splash for HomeActivity, 22 hides the keyboard's loading cover. */
public final class DelayedStep implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedStep(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 21:
                BeforeSplashScreen splash = (BeforeSplashScreen) this.target;
                splash.startActivity(new Intent(splash, HomeActivity.class));
                // Finishing the splash after starting HomeActivity keeps the splash off the back
                // stack.
                splash.finish();
                return;
            // Every kind other than 21 takes this branch and casts target to RecordingFragment.
            default:
                ((RecordingFragment) this.target).binding.progressCustom.setVisibility(View.GONE);
        }
    }
}
