/*
 * A static slot, so the dialog outlives any one screen; both names share the same field.
 */
package U5

import android.app.AlertDialog

/** The one loading dialog shared by the instrument screens. */
object DialogHolder {
    @JvmStatic
    var dialog: AlertDialog? = null
    var current: AlertDialog?
        get() = dialog
        set(value) { dialog = value }
}
