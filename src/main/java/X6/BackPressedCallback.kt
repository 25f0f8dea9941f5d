/*
 * Enabled from creation, so once registered it takes every back press away from the default
 * handling; popBackStack returns false and does nothing when the stack is empty.
 */
package X6

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** Back press: kind 5 (game home) closes the activity; every other kind returns to the previous screen. */
class BackPressedCallback(val kind: Int, val fragment: Fragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (kind == 5) fragment.requireActivity().finish()
        else NavHostFragment.findNavController(fragment).popBackStack()
    }
}
