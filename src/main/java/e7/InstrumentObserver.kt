/*
 * An observer callback for an instrument screen whose behaviour is picked by kind; any kind other
 * than 1 acts as kind 0.
 */
package e7

import U5.DialogHolder
import androidx.fragment.app.Fragment

/** Kind 0: a non-empty loader status closes the loading dialog; kind 1: applies a new background colour. */
class InstrumentObserver(val fragment: Fragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 1) {
            if (value is Int) fragment.view?.setBackgroundColor(value)
        } else if (value is String && value.isNotEmpty()) {
            DialogHolder.dialog?.dismiss()
            // Clearing the shared slot keeps a later status from dismissing the same dialog again.
            DialogHolder.dialog = null
        }
    }
}
