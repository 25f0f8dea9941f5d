/*
 * Picks BLACK when the luminance is above 0.5 and WHITE otherwise, after forcing full alpha; for
 * example -1, opaque white with luminance 1.0, gets BLACK.
 */
package L6

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** Black on light colours, white on dark ones. */
object ColorTools {
    @JvmStatic
    fun contrastColor(color: Int) = if (ColorUtils.calculateLuminance(color or Color.BLACK) > 0.5) Color.BLACK else Color.WHITE
    fun barStyleFor(color: Int) = contrastColor(color)
}
