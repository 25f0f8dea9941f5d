/*
 * Hosts an instrument screen with a PianoKeyBoardKromatik keyboard and a play button, and loads
 * its data through a DiatonikViewModel shared at activity scope. onCreateView checks for the
 * button, the keyboard and a fragment container, then builds a DiatonikBinding. onViewCreated
 * shows a shared loading dialog and wires LiveData observers from both view models. While the
 * model's isLoaded flag is false, it also calls load(), opens the preferences, starts a
 * KromatikLoader coroutine on the IO dispatcher and attaches the key listener. Changes to the
 * backgroundColor preference repaint the background, and setVolume forwards values to
 * SettingsViewModel. onDestroyView and onDestroy clear the binding and the flag, and onDestroy
 * also empties FragmentRegistry.current and resets the player model.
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
import e7.InstrumentObserver as KromatikCallback
import e7.ScaleLoader as KromatikLoader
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
import dalvozo.bali.virtual.balera.keyBoard.PianoKeyBoardKromatik
import Y6.DiatonikViewModel
import d7.DiatonikBinding

class KromatikFragment : InstrumentFragment(), SharedPreferences.OnSharedPreferenceChangeListener, VolumeListener {

    /**
     * Shared by every fragment of the same activity, so isLoaded and the playback state outlive
     * this fragment and are seen by the next one.
     */
    private val playerViewModel by activityViewModels<DiatonikViewModel>()

    private val soundViewModel by activityViewModels<SettingsViewModel>()

    private var binding: DiatonikBinding? = null

    /**
     * Last value accepted by setVolume; it starts at full volume, 1f.
     */
    private var volume = 1f

    /**
     * One listener per fragment instance, handed to the keyboard view during the load block of
     * onViewCreated.
     */
    private val keyListener = ScaleKeyListener(20)

    override fun onResume() {
        super.onResume()

        // sharedPrefs stays null until the load block in onViewCreated assigns it, so before that
        // this call does nothing. onViewCreated runs before onResume.
        try { sharedPrefs?.registerOnSharedPreferenceChangeListener(this) } catch (e: Exception) { showError(e.message) }
    }

    override fun onPause() {
        super.onPause()

        // Paired with onResume, so preference changes are not delivered while the fragment is
        // paused.
        try { sharedPrefs?.unregisterOnSharedPreferenceChangeListener(this) } catch (e: Exception) { showError(e.message) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558474, container, false)

        // Each required child is looked up in turn; the first one missing is reported
        var missingId = 2131362164
        val button = ViewFinder.findChildViewById(2131362164, view) as ImageView?
        if (button != null) {
            missingId = R.id.kb
            if (ViewFinder.findChildViewById(R.id.kb, view) as PianoKeyBoardKromatik? != null) {
                val root = view as RelativeLayout
                if (ViewFinder.findChildViewById(2131362352, view) as FragmentContainerView? != null) {
                    // The root view fills two of the binding's view slots; only the button is a
                    // separate child.
                    binding = DiatonikBinding(root, button, root, 1)
                    return root
                }
                // missingId gets the container id only here, after the keyboard check has passed.
                // A missing keyboard is therefore still reported as R.id.kb.
                missingId = 2131362352
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns before any setup when the fragment is not attached, so no dialog, observers or
        // back callback are registered for this view.
        if (context == null || activity == null) return

        // Keeps the display on while the instrument is open. The flag is set on the activity's
        // window, not on this fragment's view.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        prepareHost()

        try {
            val context = requireContext()

            val loadingDialog = DialogHolder.dialog
            // DialogHolder.dialog is shared. A new loader dialog is built only when none is held
            // or the held one is no longer showing, which keeps a second one from stacking on top.
            if (loadingDialog == null || !loadingDialog.isShowing) {
                val view = LayoutInflater.from(context).inflate(R.layout.loader, null)

                // Neither back nor an outside touch closes it, and this method never dismisses it.
                val dialog = AlertDialog.Builder(context).setView(view).setCancelable(false).create()
                dialog.setCanceledOnTouchOutside(false)
                // Requested after create() but before show(), while the dialog's content is not
                // yet installed; requestWindowFeature needs that order.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                DialogHolder.dialog = dialog
                dialog.show()
            }

            // An exception anywhere in this try block is only printed, and the setup below still
            // runs.
            soundViewModel.volumeLive.observe(viewLifecycleOwner, ObserverWrapper(6, ColorChangeHandler(5)))

            soundViewModel.themeLive.observe(viewLifecycleOwner, ObserverWrapper(6, KromatikCallback(this, 1)))
        } catch (e: Exception) { println(e.message) }

        // Bound to the view, so it lasts until the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(6, this))

        // isLoaded lives in the activity-scoped view model. onDestroyView resets it to false so
        // each new view, of this or the next instance, loads again.
        if (!playerViewModel.isLoaded) { playerViewModel.load()

            // load() has already run before this try, so a failure here goes to showError without
            // undoing what load() did.
            try {
                sharedPrefs = activity?.let {
                    DataSession(it).sharedPreferences()
                }

                sharedPrefs?.registerOnSharedPreferenceChangeListener(this)

                bindViews()
                // Runs in the fragment's lifecycleScope, not the view's, so the cancel in
                // onDestroyView does not stop it. The cancel in onDestroy does.
                lifecycleScope.launch(Dispatchers.IO, block = KromatikLoader(this))
            } catch (e: Exception) {
                showError(e.message.toString())
            }

            // Cleared again in onDestroy.
            FragmentRegistry.current = this

            try { attachView(binding?.button) } catch (e: Exception) { showError(e.message.toString()) }

            // The keyboard is looked up under binding.content, the view that onCreateView checked
            // for R.id.kb.
            try { val keyboardView = binding?.content?.findViewById<PianoKeyBoardKromatik>(R.id.kb)

                keyboardView?.setKeyListener(keyListener)
            } catch (e: Exception) { showError("${e.message}.") }

            // Makes the hardware volume keys adjust the music stream while this activity is in
            // front.
            activity?.volumeControlStream = AudioManager.STREAM_MUSIC
        }

        // Observed on every view creation, outside the setup block, because view-lifecycle
        // observers end with each view.
        playerViewModel.playbackLive.observe(viewLifecycleOwner, ObserverWrapper(6, KromatikCallback(this, 0)))

        // Set on every view creation. The listener receives this fragment and the number 3.
        binding?.button?.setOnClickListener(PlayClickListener(this, 3))
    }

    override fun onDestroy() { super.onDestroy()
        // Repeats the binding and flag clean-up of onDestroyView. It then clears the registry,
        // resets the player model with an empty string and cancels the fragment's lifecycleScope,
        // which stops a KromatikLoader still running. Any exception goes to showError.
        try {
            binding = null

            // Lets the next instance run its load.
            playerViewModel.isLoaded = false

            FragmentRegistry.current = null

            playerViewModel.reset("")

            lifecycleScope.coroutineContext.cancel()
        } catch (e: Exception) { showError(e.message.toString()) }
    }

    override fun onDestroyView() { super.onDestroyView()
        try {
            // Cancels only coroutines in the view's scope; the loader runs in the fragment scope.
            viewLifecycleOwner.lifecycleScope.coroutineContext.cancel()

            binding = null
            playerViewModel.isLoaded = false
        } catch (e: Exception) { showError(e.message) }
    }

    override fun setVolume(newVolume: Float?) {
        try {
            // A null argument throws at !! before the assignment, so volume keeps its old value,
            // updateVolume is skipped and the message goes to showError.
            volume = newVolume!!

            soundViewModel.updateVolume(volume)
        } catch (e: Exception) { showError(e.message) }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Other keys are ignored. The colour is read again through DataSession rather than from
        // the passed sharedPreferences, with Color.WHITE as the default when the key is absent.
        try { if (key == "backgroundColor") { val color = DataSession(requireActivity()).readPreferences().getInt("backgroundColor", Color.WHITE)

                binding?.background?.setBackgroundColor(color)

                // applyColor receives the value colorOf derives from the background colour, not
                // the background colour itself.
                applyColor(colorOf(color))
            }
        } catch (e: Exception) { showError(e.message) }
    }

}
