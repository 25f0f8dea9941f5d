/*
 * The aliases reach the same three views: button and overlay give backButton, background gives
 * rootLayout, and content gives root.
 */
package d7

import android.widget.ImageView
import android.widget.RelativeLayout

/** Views of an instrument layout; kind 0..5 = Diatonik, Kromatik, Pelog, Pentatonik, Saihpitu, Slendro. */
class DiatonikBinding(val root: RelativeLayout, val backButton: ImageView, val rootLayout: RelativeLayout, val kind: Int) {
    val button get() = backButton
    val overlay get() = backButton
    val background get() = rootLayout
    val content get() = root
}
