/*
 * Adapts a Kotlin function to the LiveData Observer interface, and values pass through unchanged.
 */
package X6

import androidx.lifecycle.Observer

/** LiveData observer that hands each value to fn (the kind only names the caller). */
class ObserverWrapper(val kind: Int, val fn: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = fn(value)
}
