/*
 * One helper that sets the system bar behaviour on a WindowInsetsController, which is available
 * from API 30.
 */
package helpers

import android.view.WindowInsetsController

object InsetsHelper {
    /** Hidden bars come back for a moment on a swipe from the edge. */
    fun applyBarsBehavior(controller: WindowInsetsController) {
        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
