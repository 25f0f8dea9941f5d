/*
 * Set on a view, it takes the place of the view's own inset handling, which then never runs.
 */
package common

import android.view.View
import android.view.WindowInsets

/** Passes window insets through unchanged. */
class InsetsListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets) = insets
}
