/*
 * The alias getters return firstFrame or thirdFrame, so every alias reaches one of those two
 * views. secondFrame and fourthFrame are reachable only by their own names.
 */
package bindings

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

/** Views of GameActivity's layout; the first frame is the front one, the third the back (host) one. */
class GameActivityBinding(
    val root: CoordinatorLayout,
    val firstFrame: FrameLayout,
    val secondFrame: FrameLayout,
    val thirdFrame: FrameLayout,
    val fourthFrame: FrameLayout,
    val kind: Int,
) {
    val frontFrame get() = firstFrame
    val framelessNext get() = firstFrame
    val loadingFrame get() = firstFrame
    val backFrame get() = thirdFrame
    val mainContentInner get() = thirdFrame
    val contentFrame get() = thirdFrame
}
