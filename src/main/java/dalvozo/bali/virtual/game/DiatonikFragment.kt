/*
 * Shows the diatonic keyboard screen. onCreateView checks the layout's required children and
 * builds the binding; onViewCreated then shows a shared dialog that cannot be cancelled, observes
 * the settings and keyboard view models, and runs a setup guarded by
 * DiatonikViewModel.initialized. That setup registers this fragment as a SharedPreferences
 * listener, applies the settings, starts ScaleLoader on the IO dispatcher, records the fragment in
 * FragmentRegistry and connects the keyboard to keyListener. The preference listener is removed in
 * onPause and added again in onResume, and a change to the backgroundColor key repaints the root
 * and the bar style. onDestroyView and onDestroy cancel coroutines, clear the binding and reset
 * the initialized flag.
 */
package dalvozo.bali.virtual.game

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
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
import L6.ColorTools
import L6.PlayClickListener
import U5.DialogHolder
import e7.InstrumentObserver as DiatonikCallbacks
import e7.ScaleLoader
import prefs.PrefsManager as DataSession
import helpers.ScaleKeyListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import d7.DiatonikBinding
import Q6.VolumeListener
import C0.ColorChangeHandler
import registry.FragmentRegistry
import L6.BaseFragment
import a7.SettingsViewModel
import dalvozo.bali.virtual.R
import dalvozo.bali.virtual.balera.keyBoard.PianoKeyBoardDiatonik
import z3.ViewFinder
import Y6.DiatonikViewModel
import X6.BackPressedCallback
import X6.ObserverWrapper

/**
 * A Fragment that manages the user interface and logic for the Diatonic music keyboard.
 *
 * This fragment handles the display of the keyboard, managing volume,
 * and responding to user settings changes like background color.
 *
 */
class DiatonikFragment :
    BaseFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener,
    VolumeListener {

    /**
     * Non-null only between onCreateView and the destroy callbacks; every use goes through ?. so
     * calls made after the view is gone do nothing.
     */
    var binding: DiatonikBinding? = null

    // Event listener for when a piano key is played.
    val keyListener = ScaleKeyListener(20)


    // ViewModel for managing the fragment's data.
    val diatonikViewModel: DiatonikViewModel by activityViewModels()

    // ViewModel for managing application settings.
    private val settingsViewModel: SettingsViewModel by activityViewModels()

    // The current volume level of the instrument.
    var volume: Float = 1.0f

    override fun onPause() {
        super.onPause()
        try {
            // Unregister the shared preferences listener to avoid leaks.
            sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        } catch (e: Exception) {
            // An error here is reported through showError and does not stop the pause.
            showError(e.message)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Re-register the shared preferences listener.
            sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        } catch (e: Exception) {
            showError(e.message)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the fragment is not attached, the whole setup is skipped and the view stays unwired.
        if (context != null && activity != null) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            prepareScreen()

            try {
                val context: Context = requireContext()
                // DialogHolder.dialog is shared, so a new dialog is built only when none exists or
                // the stored one is not showing; recreating the view does not stack dialogs.
                val shownDialog = DialogHolder.dialog
                if (shownDialog == null || !shownDialog.isShowing) {
                    val inflate = LayoutInflater.from(context).inflate(2131558469, null)
                    val create: AlertDialog = AlertDialog.Builder(context)
                        .setView(inflate)
                        .setCancelable(false)
                        .create()
                    // Together with setCancelable(false), neither the back key nor a tap outside
                    // closes the dialog.
                    create.setCanceledOnTouchOutside(false)
                    // Must come before show(), because a dialog's window features cannot be
                    // requested once its content is installed.
                    create.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    val window: Window? = create.window
                    if (window != null) {
                        // ColorDrawable(0) is fully transparent, so only the inflated view's own
                        // background is visible.
                        window.setBackgroundDrawable(ColorDrawable(0))
                    }
                    DialogHolder.dialog = create
                    create.show()
                }

                val viewModel: SettingsViewModel = settingsViewModel

                viewModel.stateData.observe(viewLifecycleOwner, ObserverWrapper(5, ColorChangeHandler(4)))

                viewModel.eventData.observe(
                    viewLifecycleOwner,
                    ObserverWrapper(5, DiatonikCallbacks(this, 1))
                )
            } catch (e: Exception) {
                // One exception anywhere in this block skips the rest of it; for example, if
                // inflating the dialog fails, neither settings observer is attached.
                println(e.message)
            }

            // Tied to this view's lifecycle, so the callback is removed when the view is
            // destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                BackPressedCallback(4, this)
            )

            // The view model is activity-scoped, so the flag is shared by the screens. onDestroyView
            // resets it, so each new view, of this or the next instance, repeats the setup.
            if (!diatonikViewModel.initialized) {
                diatonikViewModel.initialize()

                try {
                    val hostActivity = activity
                    // Null when the fragment has no activity, in which case the following ?. call
                    // registers nothing.
                    sharedPreferences = if (hostActivity != null) DataSession(hostActivity).getPreferences() else null
                    sharedPreferences?.registerOnSharedPreferenceChangeListener(this)

                    applySettings()

                    // Launched in the fragment's own lifecycleScope, not the view's, so
                    // onDestroyView does not stop it; onDestroy cancels it.
                    lifecycleScope.launch(Dispatchers.IO, block = ScaleLoader(this))
                } catch (e: Exception) {
                    showError(e.message.toString())
                }

                // onDestroy sets this back to null.
                FragmentRegistry.activeFragment = this

                try {
                    attachBackButton(binding?.backButton)
                } catch (e: Exception) {
                    showError(e.message.toString())
                }

                try {
                    val pianoKeyBoardDiatonik =
                        binding?.root?.findViewById<PianoKeyBoardDiatonik>(R.id.pianokeyboarddiatonik)
                    if (pianoKeyBoardDiatonik != null) {
                        pianoKeyBoardDiatonik.setKeyListener(keyListener)
                    }
                } catch (e: Exception) {
                    showError(e.message + ".")
                }
                // Hardware volume keys then change the music stream while the host activity is in
                // front.
                activity?.volumeControlStream = AudioManager.STREAM_MUSIC
            }

            val diatonikViewModel = diatonikViewModel
            // Observed on every view creation, even when the setup above is skipped, because each
            // new view needs its own observer.
            diatonikViewModel.items.observe(
                viewLifecycleOwner,
                ObserverWrapper(5, DiatonikCallbacks(this, 0))
            )

            // Set on every view creation, even when the setup above is skipped, because each new
            // view has a new button.
            binding?.backButton?.setOnClickListener(PlayClickListener(this, 2))
        }
    }

    override fun onVolumeChanged(f: Float?) {
        try {
            // A null value throws before the assignment; the exception is caught and reported, and
            // volume keeps its old value.
            volume = f!!
            settingsViewModel.setVolume(volume)
        } catch (e: Exception) {
            showError(e.message)
        }
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, str: String?) {
        try {
            // Only the backgroundColor key is handled; other keys are ignored. The value is read
            // from DataSession settings rather than from the preferences passed in, with -1,
            // opaque white, as the default.
            if (str == "backgroundColor") {
                val backgroundColor =
                    DataSession(requireActivity()).getSettings().getInt("backgroundColor", -1)
                binding?.rootLayout?.setBackgroundColor(backgroundColor)
                // The bar style is derived from the new background color so the system bars follow
                // the change.
                applyBarStyle(ColorTools.barStyleFor(backgroundColor))
            }
        } catch (e: Exception) {
            showError(e.message)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate: View = inflater.inflate(R.layout.diatonik, container, false)
        // Children are checked in the order back, keyboard, relParent; the first missing one
        // throws with its resource name.
        val findViewById = ViewFinder.findChildViewById(R.id.back, inflate) as ImageView?
        if (findViewById != null) {
            val pianoKeyBoardDiatonik =
                ViewFinder.findChildViewById(R.id.pianokeyboarddiatonik, inflate) as PianoKeyBoardDiatonik?
            if (pianoKeyBoardDiatonik != null) {
                val relativeLayout: RelativeLayout = inflate as RelativeLayout
                val findViewById2 = ViewFinder.findChildViewById(R.id.relParent, inflate) as FragmentContainerView?
                if (findViewById2 != null) {
                    // The root layout fills two binding slots; relParent and the keyboard are only
                    // checked and are not stored.
                    binding = DiatonikBinding(
                        relativeLayout,
                        findViewById,
                        relativeLayout,
                        0,
                    )
                    return relativeLayout
                }
                throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.relParent))
            }
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.pianokeyboarddiatonik))
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.back))
    }

    /**
     * Runs after onDestroyView; it repeats the binding and flag reset and also clears the shared
     * registry and selection held in the activity-scoped view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {

            binding = null

            // Clear ViewModel state
            diatonikViewModel.initialized = false

            // Clear other fragment references
            FragmentRegistry.activeFragment = null

            diatonikViewModel.updateSelection("")
            diatonikViewModel

            // Clear coroutines
            lifecycleScope.coroutineContext.cancel()
        } catch (e: Exception) {
            showError(e.message.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels only coroutines started in the view's scope; work launched in the fragment's
        // lifecycleScope, such as ScaleLoader, runs until onDestroy.
        try {
            // Cancel coroutines
            viewLifecycleOwner.lifecycleScope.coroutineContext.cancel()
            binding = null
            diatonikViewModel.initialized = false
        } catch (e: Exception) {
            showError(e.message)
        }
    }

}
