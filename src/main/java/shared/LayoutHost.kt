/*
 * Implementers return the FrameLayout into which their screens are placed.
 */
package shared

import android.widget.FrameLayout

/** An activity that hosts screens in a frame. */
interface LayoutHost {
    fun hostLayout(): FrameLayout
}
