/*
 * Gives every screen one SharedPreferences object, reachable under three property names that all
 * read and write the same field. onAttach fills it once, so those getters return null before
 * attachment. applySettings paints the root view from the stored colour and tints the remembered
 * back icon in the contrasting colour, so attachBackButton must have run for that tint to have a
 * target.
 */
package L6

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import dalvozo.bali.virtual.game.HomeFragment
import prefs.PrefsManager

/** The app's one base fragment: shared settings and messages. */
open class BaseFragment : Fragment() {
    @JvmField
    var preferences: SharedPreferences? = null
    var sharedPreferences: SharedPreferences?
        get() = preferences
        set(value) { preferences = value }
    var sharedPrefs: SharedPreferences?
        get() = preferences
        set(value) { preferences = value }
    var dataSession: PrefsManager? = null
    var baseDir: String? = null
    var storageBaseDir: String? = null
    private var backView: ImageView? = null

    class ColorSettings(val backgroundColor: String)

    /**
     * Null until the recorder colour row of the settings has stored a hex string under this key.
     */
    val colorSettings: ColorSettings?
        get() = preferences?.getString("llRecordBackground", null)?.let { ColorSettings(it) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only when still null, so a value assigned before attachment is kept.
        if (preferences == null) preferences = PrefsManager(context).getPreferences()
    }

    fun showMessage(message: String) = showToast(context, message)

    fun showToast(context: Context?, message: String) {
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showError(message: String?) {
        Log.e(javaClass.simpleName, message.toString())
        // The error is always logged, but shown as a toast only while the fragment is attached.
        if (isAdded) showMessage(message.toString())
    }

    fun handleError(message: String?) = showError(message)

    /** Shows the activity's front frame behind an instrument screen. */
    fun prepareScreen() = HomeFragment.toggleFrames(true)
    fun prepareHost() = prepareScreen()
    fun prepareKeyboard() = prepareScreen()

    /**
     * -1 means no stored colour; kind 0 of the settings rows writes this key.
     */
    private fun storedColor() = preferences?.getInt("backgroundColor", -1) ?: -1

    fun applySettings() {
        val color = storedColor()
        if (color != -1) view?.setBackgroundColor(color)
        applyBarStyle(ColorTools.contrastColor(color))
    }
    fun bindViews() = applySettings()
    fun setupPreferences() = applySettings()

    fun attachBackButton(view: ImageView?) {
        backView = view
        applyBarStyle(ColorTools.contrastColor(storedColor()))
    }
    fun attachView(view: ImageView?) = attachBackButton(view)
    fun setupPianoView(view: ImageView?) = attachBackButton(view)

    /**
     * Does nothing until a back icon has been attached.
     */
    fun applyBarStyle(color: Int) { backView?.setColorFilter(color) }
    fun applyColor(color: Int) = applyBarStyle(color)
    fun applyStatusColor(color: Int) = applyBarStyle(color)
}
