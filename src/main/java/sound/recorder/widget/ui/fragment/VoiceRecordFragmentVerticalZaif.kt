/*
 * Hosts a voice-recording screen whose controls and timer are driven by a shared view model.
 * onCreateView looks up every required child view and builds the binding, failing with the
 * resource name of the first missing view. bindViews then runs from onViewCreated: it tints the
 * background and sets button visibility from colorSettings, attaches click handlers, and observes
 * the view model's LiveData. The showIdle, showRecording and showPlayback methods toggle buttons
 * and start or stop a tick runnable posted to a main-thread handler. The "volume" preference is
 * forwarded to the view model only between onResume and onPause.
 */
package sound.recorder.widget.ui.fragment

import A2.TimerRunnable as TickRunnable

import androidx.navigation.fragment.NavHostFragment
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission

import L6.BaseFragment
import L6.ButtonClickListener as ClickHandler

import O6.VoiceRecordBinding

import P3.DialogHelper

import C0.ConfirmListener as ConfirmCallback

import W6.RecordingCallback

import X6.StateObserver as ObserverCallback
import X6.ObserverWrapper
import X6.PermissionResultCallback as ResultCallback
import X6.ViewModelProducer

import Y6.DiatonikViewModel

import z3.ViewFinder

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.math.ln

import kotlinx.coroutines.launch

class VoiceRecordFragmentVerticalZaif :
    BaseFragment(),
    RecordingCallback,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every binding!! use assumes the view
     * exists, so bindViews and the show methods must only run between those two calls.
     */
    var binding: VoiceRecordBinding? = null

    // Core
    val handler = Handler(Looper.getMainLooper())

    // UI / Media
    var isTicking = false
    var leftVolume = 1.0f
    var rightVolume = 1.0f

    /**
     * Created lazily on first access. Following ViewModelLazy's parameter order, the three
     * producers supply the store, the factory and the creation extras.
     */
    val viewModel: DiatonikViewModel by ViewModelLazy(
        DiatonikViewModel::class,
        ViewModelProducer(this, 0),
        ViewModelProducer(this, 2),
        ViewModelProducer(this, 1)
    )
    /**
     * Formatted once, when the fragment is constructed, using the default locale and the 12-hour
     * "hh" with no AM/PM marker.
     */
    val timestamp: String = SimpleDateFormat("yyyy.MM.dd_hh.mm.ss").format(Date())

    // Launchers
    val permissionLauncher = registerForActivityResult(RequestPermission(), ResultCallback(this, 0))
    /**
     * Both launchers are registered as property initializers, during construction, so registration
     * happens before the fragment is created, as the Activity Result API requires. Each passes a
     * different index to ResultCallback.
     */
    val secondaryLauncher = registerForActivityResult(RequestPermission(), ResultCallback(this, 1))

    // Helpers
    private fun startTimer() {
        // The flag stops repeated calls from posting tickRunnable again until stopTimer resets it.
        if (!isTicking) {
            isTicking = true
            handler.post(tickRunnable)
        }
    }

    /**
     * Clears the flag before touching the binding, so a later startTimer can post again even if
     * hiding the text throws. Any exception, such as a null binding after onDestroyView, is
     * swallowed.
     */
    fun stopTimer() {
        try {
            isTicking = false
            handler.removeCallbacksAndMessages(null)
            binding!!.timerText.visibility = View.GONE
        } catch (ex: Exception) {
        }
    }
    companion object {
        /**
         * Called from onViewCreated. with(fragment) lets this body read the fragment's members
         * directly, and it needs binding to be set already.
         */
        fun bindViews(fragment: VoiceRecordFragmentVerticalZaif) = with(fragment) {
            // ---- Background tint from the active item's color (if present) ----
            val active = colorSettings
            val views = binding!!
            // When colorSettings is null, the tint is skipped and the mic, replay and share
            // buttons are hidden below.
            if (active != null) {
                try {
                    val hex = active.backgroundColor
                    // An empty color string leaves the layout's own background. A malformed one
                    // makes Color.parseColor throw IllegalArgumentException, which is reported
                    // through showMessage instead of aborting setup.
                    if (hex.length > 0) {
                        try {
                            val tint = ColorStateList.valueOf(Color.parseColor(hex))
                            ViewCompat.setBackgroundTintList(views.linearLayoutParent, tint)
                        } catch (e: IllegalArgumentException) {
                            showMessage("Invalid color value: $hex")
                        }
                    }
                } catch (e: Exception) {
                }
            }

            // Mic click + initial visibility
            val micButton = views.micButton
            micButton.setOnClickListener(ClickHandler(fragment, 0))

            try {
                // The stop button always starts hidden, whatever colorSettings holds.
                views.stopButton.visibility = View.GONE

                micButton.visibility = if (active != null) View.VISIBLE else View.GONE
                views.replayButton.visibility = if (active != null) View.VISIBLE else View.GONE
                views.shareButton.visibility = if (active != null) View.VISIBLE else View.GONE
            } catch (e: Exception) {
            }

            // ---- LiveData observers ----
            viewModel.recordingState.observe(viewLifecycleOwner, ObserverWrapper(2, ObserverCallback(fragment, 0)))
            // Like the recordingState observer above, each observer is bound to
            // viewLifecycleOwner. It is removed when the view is destroyed and attached again on
            // the next bindViews, and each passes its own index to ObserverCallback.
            viewModel.timerState.observe(viewLifecycleOwner, ObserverWrapper(2, ObserverCallback(fragment, 6)))
            viewModel.playbackState.observe(viewLifecycleOwner, ObserverWrapper(2, ObserverCallback(fragment, 7)))
            viewModel.volumeState.observe(viewLifecycleOwner, ObserverWrapper(2, ObserverCallback(fragment, 8)))
            viewModel.levelState.observe(viewLifecycleOwner, ObserverWrapper(2, ObserverCallback(fragment, 9)))
            viewModel.visibleState.observe(viewLifecycleOwner, ObserverWrapper(2, ObserverCallback(fragment, 1)))
            viewModel.errorState.observe(viewLifecycleOwner, ObserverWrapper(2, ObserverCallback(fragment, 2)))

            // Control buttons
            binding!!.recordButton.setOnClickListener(ClickHandler(fragment, 1))
            // All control buttons share the ClickHandler type and are told apart only by the index
            // given with the fragment. The mic button's index 0 is set earlier.
            binding!!.pauseButton.setOnClickListener(ClickHandler(fragment, 2))
            binding!!.resumeButton.setOnClickListener(ClickHandler(fragment, 3))
            binding!!.saveButton.setOnClickListener(ClickHandler(fragment, 4))
            binding!!.cancelButton.setOnClickListener(ClickHandler(fragment, 5))
            binding!!.replayButton.setOnClickListener(ClickHandler(fragment, 6))
            binding!!.stopButton.setOnClickListener(ClickHandler(fragment, 7))
            binding!!.shareButton.setOnClickListener(ClickHandler(fragment, 8))
        }
    }

    /**
     * startTimer posts this runnable, and stopTimer, onStop and onDestroyView remove it from the
     * handler.
     */
    val tickRunnable = TickRunnable(this, 26)

    override fun onResume() {
        super.onResume()
        // Registered only while resumed. Preference changes made while paused or stopped never
        // reach onSharedPreferenceChanged.
        sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Cancels pending ticks, then clears the view model's state and stops its audio each time
        // the fragment leaves the screen.
        handler.removeCallbacksAndMessages(null)
        viewModel.clearState()
        viewModel.stopAudio()
        sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Every key other than "volume" is ignored. A null preferences argument makes the !!
        // throw.
        if (key == "volume") {
            // With v = the stored "volume" (default 100), the result is 1 - ln(100 - v) / ln(100),
            // with 100 - v taken as at least 1. So v = 0 gives 0.0, v = 90 gives 1 - ln 10 / ln 100
            // = 0.5, and v = 99 or 100 gives 1.0. The curve climbs slowly at low settings and
            // steeply near the top.
            viewModel.setVolume((1 - ln((100 - sharedPreferences?.getInt("volume", 100)!!).coerceAtLeast(1).toDouble()) / ln(100.0)).toFloat())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only set up once attached to both a context and an activity
        if (context == null || activity == null) return

        // Binding runs in a coroutine on the view lifecycle scope, which is cancelled if the view
        // is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            bindViews(this@VoiceRecordFragmentVerticalZaif)
        }
    }

    /**
     * Does nothing when detached. Otherwise it passes the activity, the base fragment's baseDir
     * and storageBaseDir, and the given paths and flag to viewModel.save.
     */
    override fun onRecordingSaved(filePath: String, imagePath: String?, doAction: Boolean) {
        if (context == null) return
        viewModel.save(requireActivity(), baseDir, filePath, storageBaseDir, imagePath, doAction)
    }

    override fun onRecordingStopped() {
        // Errors from stopping are shown through showError instead of propagating to the caller.
        try {
            viewModel.stop()
        } catch (ex: Exception) { showError(ex.message) }
    }

    /**
     * Inflates without attaching to the container, then looks up each child in turn. The id is
     * updated before each lookup, so on the first null it still names the missing view. One
     * RelativeLayout is only checked for presence and not stored. The root LinearLayout is passed
     * to the binding twice.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558579, container, false)
        var id = 2131362153
        val micButton = ViewFinder.findChildViewById(2131362153, view) as ImageView?
        if (micButton != null) {
            id = 2131362155
            val cancelButton = ViewFinder.findChildViewById(2131362155, view) as ImageView?
            if (cancelButton != null) {
                id = 2131362156
                val resumeButton = ViewFinder.findChildViewById(2131362156, view) as ImageView?
                if (resumeButton != null) {
                    id = 2131362157
                    val saveButton = ViewFinder.findChildViewById(2131362157, view) as ImageView?
                    if (saveButton != null) {
                        id = 2131362158
                        val stopButton = ViewFinder.findChildViewById(2131362158, view) as ImageView?
                        if (stopButton != null) {
                            id = 2131362159
                            val pauseButton = ViewFinder.findChildViewById(2131362159, view) as ImageView?
                            if (pauseButton != null) {
                                id = 2131362160
                                val recordButton = ViewFinder.findChildViewById(2131362160, view) as ImageView?
                                if (recordButton != null) {
                                    id = 2131362163
                                    val replayButton = ViewFinder.findChildViewById(2131362163, view) as ImageView?
                                    if (replayButton != null) {
                                        id = 2131362165
                                        val shareButton = ViewFinder.findChildViewById(2131362165, view) as ImageView?
                                        if (shareButton != null) {
                                            val layout = view as LinearLayout
                                            id = 2131362372
                                            if ((ViewFinder.findChildViewById(2131362372, view) as RelativeLayout?) != null) {
                                                id = 2131362525
                                                val timerText = ViewFinder.findChildViewById(2131362525, view) as TextView?
                                                if (timerText != null) {
                                                    binding = VoiceRecordBinding(
                                                        layout, micButton, cancelButton, resumeButton, saveButton,
                                                        stopButton, pauseButton, recordButton, replayButton, shareButton,
                                                        layout, timerText, 1
                                                    )
                                                    return layout
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id holds the id of that lookup.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is nulled last because stopTimer hides the timer text through it.
        stopTimer()
        handler.removeCallbacksAndMessages(null)
        binding = null
    }

    /**
     * In the idle state only the record button shows, with its idle image. Pause and resume are
     * hidden, cancel is hidden and unclickable, and the timer stops.
     */
    fun showIdle() {
        binding!!.recordButton.visibility = View.VISIBLE
        binding!!.recordButton.setImageResource(0)
        binding!!.recordButton.setImageResource(2131231114)
        binding!!.pauseButton.visibility = View.GONE
        binding!!.resumeButton.visibility = View.GONE
        binding!!.cancelButton.isClickable = false
        binding!!.cancelButton.visibility = View.GONE

        try {
            stopTimer()
        } catch (ex: Exception) {
            showToast(context, ex.message.toString())
        }
    }

    /** Switches to "Recording" state */
    fun showRecording() {
        // Does not change the record button's image. That image is only set by showIdle and
        // showPlayback.
        binding!!.recordButton.visibility = View.GONE
        binding!!.pauseButton.visibility = View.VISIBLE
        binding!!.resumeButton.visibility = View.VISIBLE
        binding!!.cancelButton.visibility = View.VISIBLE
        binding!!.cancelButton.isClickable = true
        startTimer()
    }

    /** Switches to "Playback" state */
    fun showPlayback() {
        // Reuses the record button with a different image and keeps cancel visible. It leaves
        // cancel's clickable flag as the previous state set it.
        binding!!.recordButton.setImageResource(0)
        binding!!.recordButton.setImageResource(2131231110)
        binding!!.recordButton.visibility = View.VISIBLE
        binding!!.pauseButton.visibility = View.GONE
        binding!!.resumeButton.visibility = View.VISIBLE
        binding!!.cancelButton.visibility = View.VISIBLE
        stopTimer()
    }

    /** Shows a confirmation dialog */
    fun showExitDialog() {
        try {
            // Returns before requireContext, which would throw when the fragment is not added. The
            // title and message come from string resources, with ConfirmCallback index 6 as the
            // listener.
            if (!isAdded) return
            val ctx = requireContext()

            DialogHelper.showConfirm(
                ctx,
                context?.getString(2131951750).toString(),
                context?.getString(2131951963).toString(),
                ConfirmCallback(this, 6)
            )
        } catch (e: Exception) {
            showMessage(e.message.toString())
        }
    }

    /** Navigates on and shows the game activity's content frame */
    fun openGame() {
        try {
            // Returns when detached. Otherwise it navigates by destination id, then, if
            // ViewFinder.activity is set, hides its loading frame and shows its content frame. Any
            // failure, including a navigation error, goes to showError.
            context ?: return
            val navController = NavHostFragment.findNavController(this)
            navController.navigate(2131361883)

            ViewFinder.activity?.let { game ->
                game.binding.loadingFrame.visibility = View.INVISIBLE
                game.binding.contentFrame.visibility = View.VISIBLE
            }

        } catch (ex: Exception) {
            showError(ex.message)
        }
    }
}
