package app.main;

import android.os.Bundle;
import android.view.animation.Animation;

import L6.BaseFragment;

/**
 * Base fragment that holds a fade animation.
 */
public class FadeFragment extends BaseFragment {

    public Animation fadeAnimation;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Only forwards to the base class. fadeAnimation is never assigned here.
        super.onCreate(savedInstanceState);
    }
}
