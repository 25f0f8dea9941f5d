/*
 * An observer callback for the splash screen whose action depends on kind; any kind but 1
 * schedules navigation whatever the value.
 */
package shared

import android.os.Handler
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import dalvozo.bali.virtual.R
import dalvozo.bali.virtual.SplashScreenFragment

/** Kind 0: after 3 s leaves the splash for home (once); kind 1: applies a new background colour. */
class SplashObserver(val fragment: SplashScreenFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 1) {
            if (value is Int) fragment.view?.setBackgroundColor(value)
            return
        }
        Handler(Looper.getMainLooper()).postDelayed({
            // Navigation is skipped if the fragment left its host during the wait.
            if (fragment.isAdded) {
                val nav = NavHostFragment.findNavController(fragment)
                // Navigates only from the splash destination, so a repeat call after leaving it
                // does nothing.
                if (nav.currentDestination?.id == R.id.splashScreenFragment) nav.navigate(R.id.action_splash_to_home)
            }
        }, 3000)
    }
}
