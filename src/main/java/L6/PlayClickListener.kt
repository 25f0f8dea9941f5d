/*
 * Pops the back stack of the fragment's navigation controller; the kind passed in does not change
 * the action.
 */
package L6

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** Back icon of an instrument screen (kinds 2..7): returns to the previous screen. */
class PlayClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
