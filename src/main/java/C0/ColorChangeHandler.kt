/*
 * Writes into a static field, so every keyboard hears the change; values that are not Float are
 * ignored.
 */
package C0

import helpers.ScaleKeyListener

/** Observer of the settings volume (kinds 4..9): the game keyboards play at the new volume. */
class ColorChangeHandler(val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value is Float) ScaleKeyListener.volume = value
    }
}
