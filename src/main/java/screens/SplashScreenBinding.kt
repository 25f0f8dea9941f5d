/*
 * versionText is not its own view; it returns recyclerView, the same object.
 */
package screens

import android.view.View

/** Views of the splash layout (kind 19) and of the video list layout (kind 4). */
class SplashScreenBinding(val root: View, val imageView: View, val progressBar: View, val recyclerView: View, val kind: Int) {
    val versionText get() = recyclerView
}
