/*
 * Holds views of the keyboard screen that are passed in whole through the constructor rather than
 * looked up. Two pairs of fields are aliases of one view each, so callers written against either
 * name reach the same object.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import dalvozo.bali.virtual.balera.keyBoard.PianoKeyBoard;

/** Views of activity_dalvozo (RecordingFragment); imageView is ivStop and recorderContainer is recordView. */
public final class PlayerBinding {
    public final RelativeLayout root;
    public final FrameLayout bannerID;
    public final FragmentContainerView fragmentFileViewer;
    public final ImageView ivStop, imageView;
    public final PianoKeyBoard keyboard;
    public final RelativeLayout container;
    public final RelativeLayout progressCustom;
    public final FragmentContainerView recordView, recorderContainer;

    public PlayerBinding(RelativeLayout root, FrameLayout bannerID, FragmentContainerView fragmentFileViewer, ImageView ivStop,
            PianoKeyBoard keyboard, RelativeLayout container, RelativeLayout progressCustom, FragmentContainerView recordView) {
        this.root = root;
        this.bannerID = bannerID;
        this.fragmentFileViewer = fragmentFileViewer;
        // The chained assignment leaves imageView and ivStop holding the same reference.
        this.ivStop = this.imageView = ivStop;
        this.keyboard = keyboard;
        this.container = container;
        this.progressCustom = progressCustom;
        // In the same way, recorderContainer is the same FragmentContainerView as recordView.
        this.recordView = this.recorderContainer = recordView;
    }
}
