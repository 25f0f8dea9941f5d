/*
 * Runs an instrument screen built around a PianoKeyBoardPelog keyboard and a play button, with its
 * data loaded through a DiatonikViewModel shared at activity scope. onCreateView requires the
 * button, the keyboard and a fragment container before it builds a DiatonikBinding. onViewCreated
 * raises a shared loading dialog and attaches observers from both view models. While isLoaded is
 * false, it also calls load(), opens the preferences, launches a PelogLoader coroutine on the IO
 * dispatcher and gives the keyboard its key listener. A backgroundColor preference change
 * recolours the screen, and setVolume passes values on to SettingsViewModel. Teardown in
 * onDestroyView and onDestroy drops the binding and the flag, and onDestroy also clears
 * FragmentRegistry.current and resets the player model.
 */
package dalvozo.bali.virtual.game

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import Q6.VolumeListener
import L6.PlayClickListener
import L6.ColorTools.contrastColor as colorOf
import X6.BackPressedCallback
import X6.ObserverWrapper
import e7.InstrumentObserver as PelogCallback
import e7.ScaleLoader as PelogLoader
import L6.BaseFragment as InstrumentFragment
import a7.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import U5.DialogHolder
import C0.ColorChangeHandler
import registry.FragmentRegistry
import prefs.PrefsManager as DataSession
import helpers.ScaleKeyListener
import z3.ViewFinder
import dalvozo.bali.virtual.R
import dalvozo.bali.virtual.balera.keyBoard.PianoKeyBoardPelog
import Y6.DiatonikViewModel
import d7.DiatonikBinding

class PelogFragment : InstrumentFragment(), SharedPreferences.OnSharedPreferenceChangeListener, VolumeListener {

    /**
     * Activity-scoped, so its isLoaded flag and playback state are shared with any fragment of the
     * same activity.
     */
    private val playerViewModel by activityViewModels<DiatonikViewModel>()

    private val soundViewModel by activityViewModels<SettingsViewModel>()

    private var binding: DiatonikBinding? = null

    /**
     * Holds the last value setVolume accepted; it starts at 1f.
     */
    private var volume = 1f

    /**
     * Each fragment instance has its own listener, which is attached to the keyboard in the load
     * block of onViewCreated.
     */
    private val keyListener = ScaleKeyListener(20)

    override fun onResume() {
        super.onResume()

        // sharedPrefs is null until the load block in onViewCreated sets it, and this call is
        // skipped in that case. onViewCreated runs first.
        try { sharedPrefs?.registerOnSharedPreferenceChangeListener(this) } catch (e: Exception) { showError(e.message) }
    }

    override fun onPause() {
        super.onPause()

        // Matches the registration in onResume, so no preference callbacks arrive while the
        // fragment is paused.
        try { sharedPrefs?.unregisterOnSharedPreferenceChangeListener(this) } catch (e: Exception) { showError(e.message) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558475, container, false)

        // Each required child is looked up in turn; the first one missing is reported
        var missingId = 2131362164
        val button = ViewFinder.findChildViewById(2131362164, view) as ImageView?
        if (button != null) {
            missingId = R.id.kb
            if (ViewFinder.findChildViewById(R.id.kb, view) as PianoKeyBoardPelog? != null) {
                val root = view as RelativeLayout
                if (ViewFinder.findChildViewById(2131362352, view) as FragmentContainerView? != null) {
                    // The root view is passed for two of the binding's slots; the button is the
                    // only separate child.
                    binding = DiatonikBinding(root, button, root, 2)
                    return root
                }
                // Set only once the keyboard check has passed, so a missing keyboard is still
                // reported under R.id.kb.
                missingId = 2131362352
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A detached fragment skips all setup, so nothing is registered for this view.
        if (context == null || activity == null) return

        // The keep-screen-on flag goes on the activity's window, not on this fragment's view.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        prepareHost()

        try {
            val context = requireContext()

            val loadingDialog = DialogHolder.dialog
            // A loader dialog is made only when DialogHolder holds none or the held one has
            // stopped showing, so two never stack.
            if (loadingDialog == null || !loadingDialog.isShowing) {
                val view = LayoutInflater.from(context).inflate(R.layout.loader, null)

                // Non-cancelable, and this method never dismisses it.
                val dialog = AlertDialog.Builder(context).setView(view).setCancelable(false).create()
                dialog.setCanceledOnTouchOutside(false)
                // Called before show(), while the content is not yet installed, as
                // requestWindowFeature needs.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                DialogHolder.dialog = dialog
                dialog.show()
            }

            // Any exception in this try block is only printed, and setup continues after it.
            soundViewModel.volumeLive.observe(viewLifecycleOwner, ObserverWrapper(7, ColorChangeHandler(6)))

            soundViewModel.themeLive.observe(viewLifecycleOwner, ObserverWrapper(7, PelogCallback(this, 1)))
        } catch (e: Exception) { println(e.message) }

        // Registered against the view, so it stays until the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(7, this))

        // The flag sits in the activity-scoped view model. onDestroyView clears it so each new
        // view, of this or a new fragment, loads again.
        if (!playerViewModel.isLoaded) { playerViewModel.load()

            // load() has already run, so errors here go to showError without undoing it.
            try {
                sharedPrefs = activity?.let { DataSession(it).sharedPreferences() }

                sharedPrefs?.registerOnSharedPreferenceChangeListener(this)

                bindViews()
                // Launched in the fragment's lifecycleScope, not the view's, so it survives
                // onDestroyView and is stopped by the cancel in onDestroy.
                lifecycleScope.launch(Dispatchers.IO, block = PelogLoader(this))
            } catch (e: Exception) {
                showError(e.message.toString())
            }

            // Reset to null in onDestroy.
            FragmentRegistry.current = this

            try { attachView(binding?.button) } catch (e: Exception) { showError(e.message.toString()) }

            // Found under binding.content, the view that onCreateView checked for R.id.kb.
            try { val keyboardView = binding?.content?.findViewById<PianoKeyBoardPelog>(R.id.kb)

                keyboardView?.setKeyListener(keyListener)
            } catch (e: Exception) { showError("${e.message}.") }

            // Routes the hardware volume keys to the music stream while this activity is in front.
            activity?.volumeControlStream = AudioManager.STREAM_MUSIC
        }

        playerViewModel.playbackLive.observe(viewLifecycleOwner, ObserverWrapper(7, PelogCallback(this, 0)))

        // Set for each new view, with this fragment and the number 4.
        binding?.button?.setOnClickListener(PlayClickListener(this, 4))
    }

    override fun onDestroy() { super.onDestroy()
        // Clears the binding and the flag as onDestroyView does, then the registry, resets the
        // model with an empty string and cancels the fragment's lifecycleScope, which ends a
        // PelogLoader still running. Any failure goes to showError.
        try {
            binding = null

            // Forces the next instance to repeat its load.
            playerViewModel.isLoaded = false

            FragmentRegistry.current = null

            playerViewModel.reset("")

            lifecycleScope.coroutineContext.cancel()
        } catch (e: Exception) { showError(e.message.toString()) }
    }

    override fun onDestroyView() { super.onDestroyView()
        try {
            // Only the view's coroutines are cancelled here; the loader is untouched.
            viewLifecycleOwner.lifecycleScope.coroutineContext.cancel()

            binding = null
            playerViewModel.isLoaded = false
        } catch (e: Exception) { showError(e.message) }
    }

    override fun setVolume(newVolume: Float?) {
        try {
            // With a null argument, !! throws before the assignment, so volume is unchanged,
            // updateVolume is not called and showError gets the message.
            volume = newVolume!!

            soundViewModel.updateVolume(volume)
        } catch (e: Exception) { showError(e.message) }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only the backgroundColor key is handled.
        try { if (key == "backgroundColor") {
                // Read again through DataSession, not from the passed sharedPreferences, and
                // defaults to Color.WHITE when the key has no value.
                val color = DataSession(requireActivity()).readPreferences().getInt("backgroundColor", Color.WHITE)

                binding?.background?.setBackgroundColor(color)

                // applyColor gets the value colorOf derives from the background colour, not that
                // colour itself.
                applyColor(colorOf(color))
            }
        } catch (e: Exception) { showError(e.message) }
    }

}
