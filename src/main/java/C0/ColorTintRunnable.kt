/*
 * Packaged as a Runnable so the tint can be posted and applied later, replacing any tint the
 * layout had.
 */
package C0

import android.content.res.ColorStateList
import androidx.core.view.ViewCompat
import O6.VoiceRecordBinding

/** Tints the recorder widget's background layout. */
class ColorTintRunnable(val kind: Int, val binding: VoiceRecordBinding, val color: ColorStateList) : Runnable {
    override fun run() = ViewCompat.setBackgroundTintList(binding.backgroundLayout, color)
}
