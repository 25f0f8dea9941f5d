/*
 * Each row opens a pick list and writes the choice into the preferences of the fragment's
 * dataSession; BaseFragment reads the colour keys back from there.
 */
package X6

import android.app.AlertDialog
import android.graphics.Color
import android.view.View
import sound.recorder.widget.ui.fragment.FragmentSettings

/** Settings rows: 0 screen colour, 1 music volume, 2 audio volume, 3 recorder colour, 4 recorder volume, 5 back to defaults. */
class SettingsClickListener(val fragment: FragmentSettings, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val prefs = fragment.dataSession?.getPreferences() ?: return
        // Removing all five keys lets readers fall back to their defaults, such as -1 for
        // backgroundColor.
        if (kind == 5) return prefs.edit().apply { KEYS.forEach { remove(it) } }.apply()
        // Percent labels come from LEVELS, so 0.75 shows as 75%.
        val labels = if (kind == 0 || kind == 3) COLORS else LEVELS.map { "${(it * 100).toInt()}%" }.toTypedArray()
        AlertDialog.Builder(fragment.requireContext()).setItems(labels) { _, i ->
            val edit = prefs.edit()
            when (kind) {
                0 -> edit.putInt(KEYS[0], Color.parseColor(COLORS[i]))
                3 -> edit.putString(KEYS[3], COLORS[i])
                // Stored as an int: 0.75 becomes 74.25 and then 74.
                4 -> edit.putInt(KEYS[4], (LEVELS[i] * 99).toInt())
                else -> edit.putFloat(KEYS[kind], LEVELS[i])
            }
            edit.apply()
        }.show()
    }

    companion object {
        val KEYS = arrayOf("backgroundColor", "volumeMusic", "volumeAudio", "llRecordBackground", "volume")
        val COLORS = arrayOf("#FFFFFF", "#000000", "#03DAC5", "#FF9800")
        val LEVELS = floatArrayOf(1f, 0.75f, 0.5f, 0.25f, 0f)
    }
}
