/*
 * current is a second name for activeFragment; both read and write one static slot.
 */
package registry

import androidx.fragment.app.Fragment

/** The instrument screen currently set up. */
object FragmentRegistry {
    @JvmStatic
    var activeFragment: Fragment? = null
    var current: Fragment?
        get() = activeFragment
        set(value) { activeFragment = value }
}
