/*
 * Hosts the pentatonik keyboard screen. onCreateView inflates the layout, checks that its required
 * children exist and builds the binding. onViewCreated keeps the screen on, shows the loading
 * dialog and wires the observers and back handling. While the activity-scoped DiatonikViewModel is
 * not initialized, it also starts the model, opens preferences, launches the loader on the IO
 * dispatcher, registers the fragment in FragmentRegistry and attaches the key listener.
 * onDestroyView resets that flag and the registry entry, so every new view repeats the first-time
 * setup.
 */
package dalvozo.bali.virtual.game

import C0.ColorChangeHandler
import helpers.ScaleKeyListener
import prefs.PrefsManager as DataSession
import L6.ColorTools
import L6.PlayClickListener
import Q6.VolumeListener
import U5.DialogHolder
import X6.BackPressedCallback
import X6.ObserverWrapper
import Y6.DiatonikViewModel
import L6.BaseFragment
import a7.SettingsViewModel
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
import d7.DiatonikBinding
import e7.ScaleLoader as PentatonikLoader
import e7.InstrumentObserver as PentatonikObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import dalvozo.bali.virtual.R
import dalvozo.bali.virtual.balera.keyBoard.PianoKeyBoardPentatonik
import z3.ViewFinder
import registry.FragmentRegistry

class PentatonikFragment : BaseFragment(), SharedPreferences.OnSharedPreferenceChangeListener, VolumeListener {
    /**
     * Created once per fragment instance, so the same listener is reattached whenever a new view
     * goes through first-time setup.
     */
    private val keyListener = ScaleKeyListener(21)

    /**
     * Both view models are scoped to the host activity, so they outlive this fragment's view and
     * keep isInitialized across view recreation.
     */
    private val mainViewModel: DiatonikViewModel by activityViewModels()

    private val soundViewModel: SettingsViewModel by activityViewModels()

    /**
     * Holds views only between onCreateView and onDestroyView; it is null outside that window,
     * which is why every use goes through ?..
     */
    private var binding: DiatonikBinding? = null

    /**
     * Last value accepted by onVolumeChanged; it starts at full volume.
     */
    private var volume: Float = 1.0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_pentatonik, container, false)

        // Remember the first required child that is missing
        var missingViewId = R.id.overlay
        // Children are checked in the order overlay, keyboard, notePreview. missingViewId moves
        // forward just before each check, so the exception names the first absent child; for
        // example, with the overlay present and the keyboard absent, it names keyboard.
        val overlay = ViewFinder.findChild(R.id.overlay, view) as ImageView?
        if (overlay != null) {
            missingViewId = R.id.keyboard
            if ((ViewFinder.findChild(R.id.keyboard, view) as PianoKeyBoardPentatonik?) != null) {
                // The root must be a RelativeLayout; any other root type fails here with a
                // ClassCastException instead of the message below.
                val layout = view as RelativeLayout
                if ((ViewFinder.findChild(R.id.notePreview, view) as FragmentContainerView?) != null) {
                    binding = DiatonikBinding(layout, overlay, layout, 3)
                    return layout
                }
                missingViewId = R.id.notePreview
            }
        }
        val viewName = view.resources.getResourceName(missingViewId)
        // getResourceName yields the "package:id/name" form, so the message shows the readable ID
        // rather than the integer.
        throw NullPointerException("Missing required view with ID: $viewName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // With no context or activity, all setup is skipped and the view stays unwired.
        if (context != null && activity != null) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            prepareKeyboard()

            try {
                val context = requireContext()
                // Show the shared loading dialog unless it is already visible
                val current = DialogHolder.current
                // A new dialog is built only when none is stored or the stored one is hidden, so
                // re-entering the screen during loading does not stack a second dialog; this
                // fragment never dismisses it.
                if (current == null || !current.isShowing) {
                    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
                    val builder = AlertDialog.Builder(context).setView(dialogView).setCancelable(false)
                    val dialog = builder.create()
                    dialog.setCanceledOnTouchOutside(false)
                    // The window feature has to be requested before show() adds content, so this
                    // call precedes it.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    DialogHolder.current = dialog
                    dialog.show()
                }

                // These observers are bound to the view lifecycle, so they are removed with the
                // view and added again for the next one.
                soundViewModel.colorLive.observe(viewLifecycleOwner, ObserverWrapper(8, ColorChangeHandler(7)))

                soundViewModel.eventLive.observe(viewLifecycleOwner, ObserverWrapper(8, PentatonikObserver(this, 1)))

            } catch (e: Exception) {
                // A failure here is only printed, and the remaining setup still runs.
                println(e.message)
            }

            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(8, this))

            // onDestroyView sets this flag back to false, so a recreated view runs this block
            // again.
            if (!mainViewModel.isInitialized) {
                mainViewModel.start()
                try {
                    val hostActivity = activity
                    // Without an activity the preferences stay null; no listener is registered,
                    // and onStart has nothing to re-register.
                    val preferences = if (hostActivity != null) DataSession(hostActivity).openPreferences() else null
                    sharedPreferences = preferences
                    preferences?.registerOnSharedPreferenceChangeListener(this)
                    setupPreferences()
                    // The loader runs in the fragment's own lifecycleScope, which onDestroy
                    // cancels, and receives this fragment so it can reach back into it.
                    lifecycleScope.launch(Dispatchers.IO, block = PentatonikLoader(this, null))
                } catch (error: Exception) {
                    showError(error.message.toString())
                }
                FragmentRegistry.current = this
                try {
                    // Each step has its own try, so a failure in one does not skip the later ones.
                    setupPianoView(binding?.overlay)
                } catch (error: Exception) {
                    showError(error.message.toString())
                }
                try {
                    val piano =
                        binding?.root?.findViewById<PianoKeyBoardPentatonik>(R.id.keyboard)
                    piano?.setKeyListener(keyListener)
                } catch (error: Exception) {
                    showError("${error.message}.")
                }
                // Hardware volume keys now adjust the music stream while this activity is in
                // front.
                activity?.volumeControlStream = AudioManager.STREAM_MUSIC
            }

            // Registered outside the guard because view-bound observers are dropped with every
            // view and must be added back each time.
            mainViewModel.stateLive.observe(viewLifecycleOwner, ObserverWrapper(8, PentatonikObserver(this, 0)))

            binding?.let { it.overlay.setOnClickListener(PlayClickListener(this, 5)) }
        }
    }

    /**
     * A null newVolume makes !! throw; the catch reports the error, and neither the stored volume
     * nor the view model changes.
     */
    override fun onVolumeChanged(newVolume: Float?) {
        try {
            volume = newVolume!!
            soundViewModel.updateVolume(volume)
        } catch (error: Exception) {
            showError(error.message)
        }
    }

    /**
     * Only the "backgroundColor" key is handled. The value is read again through DataSession, with
     * white as the default, and the contrasting color is passed to applyStatusColor even when the
     * binding is already null.
     */
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        try {
            if (key == "backgroundColor") {
                val session = DataSession(requireActivity())
                val preferences = session.readPreferences()
                val darkTheme = preferences.getInt("backgroundColor", Color.WHITE)
                binding?.background?.setBackgroundColor(darkTheme)
                val contrastColor = ColorTools.contrastColor(darkTheme)
                applyStatusColor(contrastColor)
            }
        } catch (error: Exception) {
            showError(error.message)
        }
    }

    /**
     * Together with onStop, this limits preference callbacks to the time the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        try {
            sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        } catch (error: Exception) {
            showError(error.message)
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        } catch (error: Exception) {
            showError(error.message)
        }
    }

    /**
     * Order matters: the binding is dropped, the init flag is reset so the next view redoes setup,
     * the registry entry is cleared, the status is emptied and the view-scoped coroutines are
     * cancelled.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            binding = null
            mainViewModel.isInitialized = false
            FragmentRegistry.current = null
            mainViewModel.setStatus("")
            mainViewModel
            viewLifecycleOwner.lifecycleScope.coroutineContext.cancel()
        } catch (error: Exception) {
            showError(error.message.toString())
        }
    }

    /**
     * Cancelling the fragment scope stops a loader launched in onViewCreated that is still
     * running.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            lifecycleScope.coroutineContext.cancel()
            binding = null
        } catch (error: Exception) {
            showError(error.message)
        }
    }
}
