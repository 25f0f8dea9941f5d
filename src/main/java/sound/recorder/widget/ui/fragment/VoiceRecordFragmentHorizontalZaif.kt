/*
 * Runs a recording screen. onCreateView finds each required view and wraps them in a
 * VoiceRecordBinding, then onViewCreated launches SetupViewsTask on the view's lifecycle scope.
 * setupViews tints the background from colorSettings, sets button visibility and click handlers,
 * and subscribes StateObserver instances to the view model's result and state LiveData for the
 * view's lifetime. showReadyState, showRecordingState and showStoppedState switch which buttons
 * show and start or stop a timer posted on a main-thread Handler, with timerRunning preventing a
 * second post. Volume preference changes reach the view model only while resumed, and
 * onDestroyView clears the binding, which is why the state methods read it through null checks.
 */
package sound.recorder.widget.ui.fragment

import A2.TimerRunnable
import C0.ColorTintRunnable
import C0.ConfirmListener
import androidx.navigation.fragment.NavHostFragment
import L6.BaseFragment
import L6.ButtonClickListener
import O6.VoiceRecordBinding
import P3.DialogHelper
import W6.RecordingCallback
import X6.ObserverWrapper
import X6.PermissionResultCallback
import X6.SetupViewsTask
import X6.StateObserver
import X6.ViewModelProducer
import Y6.DiatonikViewModel
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import kotlinx.coroutines.launch
import sound.recorder.widget.R
import z3.ViewFinder
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.ln

class VoiceRecordFragmentHorizontalZaif : BaseFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener,
    RecordingCallback {

    /**
     * Null before onCreateView and again after onDestroyView; every use below goes through ?. or a
     * null check, so calls made after the view is gone skip the view changes.
     */
    var binding: VoiceRecordBinding? = null
    /**
     * Set true only when the timer task is posted and false in hideTimer; it keeps
     * showRecordingState from posting a second copy of the task.
     */
    var timerRunning = false
    /**
     * Bound to the main looper, so the timer task runs on the UI thread; its queue is cleared in
     * hideTimer, onDestroyView and onDestroy.
     */
    val handler = Handler(Looper.getMainLooper())
    var volumeLevel = 1f
    var gainLevel = 1f

    /**
     * Resolved lazily, so the view model is only obtained when it is first read.
     */
    val viewModel: DiatonikViewModel by ViewModelLazy(
        DiatonikViewModel::class,
        ViewModelProducer(this, 0),
        ViewModelProducer(this, 2),
        ViewModelProducer(this, 1)
    )

    /* Timer runnable */
    val timerTask = TimerRunnable(this, 25)

    /**
     * Registered during construction, which the Activity Result API requires before the fragment
     * is created; results go to a PermissionResultCallback built with this fragment and 0.
     */
    val permissionLauncher = registerForActivityResult(RequestPermission(), PermissionResultCallback(this, 0))

    /**
     * Same contract as the launcher above, told apart from it only by the callback's second
     * argument.
     */
    val storageLauncher = registerForActivityResult(RequestPermission(), PermissionResultCallback(this, 1))

    /* ---------------- lifecycle ---------------- */
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false; the caller attaches the returned root.
        val view = inflater.inflate(2131558575, group, false)
        // missingId is advanced before each lookup, so the exception below names the first
        // required view that is absent.
        var missingId = 2131362153
        val ivOption = ViewFinder.findChildViewById(2131362153, view) as ImageView?
        if (ivOption != null) {
            missingId = 2131362155
            val btnSave = ViewFinder.findChildViewById(2131362155, view) as ImageView?
            if (btnSave != null) {
                missingId = 2131362156
                val btnShare = ViewFinder.findChildViewById(2131362156, view) as ImageView?
                if (btnShare != null) {
                    missingId = 2131362157
                    val btnCancel = ViewFinder.findChildViewById(2131362157, view) as ImageView?
                    if (btnCancel != null) {
                        missingId = 2131362158
                        val ivDownload = ViewFinder.findChildViewById(2131362158, view) as ImageView?
                        if (ivDownload != null) {
                            missingId = 2131362159
                            val btnPlay = ViewFinder.findChildViewById(2131362159, view) as ImageView?
                            if (btnPlay != null) {
                                missingId = 2131362160
                                val btnRecord = ViewFinder.findChildViewById(2131362160, view) as ImageView?
                                if (btnRecord != null) {
                                    missingId = 2131362163
                                    val ivHome = ViewFinder.findChildViewById(2131362163, view) as ImageView?
                                    if (ivHome != null) {
                                        missingId = 2131362165
                                        val ivInfo = ViewFinder.findChildViewById(2131362165, view) as ImageView?
                                        if (ivInfo != null) {
                                            // The root is cast only after the image views are
                                            // found, and it is passed to the binding twice.
                                            val layout = view as LinearLayout
                                            missingId = 2131362372
                                            // Checked for presence only; the RelativeLayout is not
                                            // kept.
                                            if ((ViewFinder.findChildViewById(2131362372, view) as RelativeLayout?) != null) {
                                                missingId = 2131362525
                                                val tvTimer = ViewFinder.findChildViewById(2131362525, view) as TextView?
                                                if (tvTimer != null) {
                                                    // Built only when every lookup succeeded, which is
                                                    // the only path that returns a view.
                                                    binding = VoiceRecordBinding(
                                                        layout, ivOption, btnSave, btnShare, btnCancel, ivDownload,
                                                        btnPlay, btnRecord, ivHome, ivInfo, layout, tvTimer, 0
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
        // Reached when any lookup returned null; missingId is converted to its resource name for
        // the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips setup entirely when the fragment has no context or activity.
        if (context == null || activity == null) return
        // The task runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = SetupViewsTask(this, null))
    }

    companion object {
        /**
         * Takes the fragment as a parameter and reads colorSettings and binding once at the start,
         * so a binding cleared later is not seen by this call.
         */
        @JvmStatic
        fun setupViews(zaif: VoiceRecordFragmentHorizontalZaif) {
            val color = zaif.colorSettings
            val binding = zaif.binding

            // Warna background utama
            color?.let {
                // Nothing in this block runs when colorSettings is null, and an empty
                // backgroundColor leaves the background unchanged; any other exception here is
                // swallowed.
                try {
                    val colorValue = it.backgroundColor
                    if (colorValue.isNotEmpty()) {
                        try {
                            // Color.parseColor throws IllegalArgumentException for text it cannot
                            // parse, which is turned into a user message; the tint is posted so it
                            // runs after the layout's pending work.
                            val bgColor = ColorStateList.valueOf(Color.parseColor(colorValue))
                            if (binding != null) {
                                (binding.backgroundLayout as LinearLayout?)?.post(ColorTintRunnable(9, binding, bgColor))
                            }
                        } catch (e: IllegalArgumentException) {
                            zaif.showMessage("Invalid color value: $colorValue")
                        }
                    }
                } catch (ignored: Exception) { }
            }

            // Tombol-tombol utama
            binding?.let { (it.ivOption as ImageView).setOnClickListener(ButtonClickListener(zaif, 0)) }
            // Download is always hidden here; option, home and info are shown only when
            // colorSettings was found.
            try {
                binding?.apply {
                    (ivDownload as ImageView).visibility = View.GONE
                    (ivOption as ImageView).visibility = if (color != null) View.VISIBLE else View.GONE
                    (ivHome as ImageView).visibility = if (color != null) View.VISIBLE else View.GONE
                    (ivInfo as ImageView).visibility = if (color != null) View.VISIBLE else View.GONE
                }
            } catch (ignored: Exception) { }

            // Each observer is tied to viewLifecycleOwner, so it stops receiving updates and is
            // removed when the view is destroyed; each LiveData gets its own StateObserver number.
            zaif.viewModel.recordingResult.observe(zaif.viewLifecycleOwner, ObserverWrapper(1, StateObserver(zaif, 7)))
            zaif.viewModel.savingResult.observe(zaif.viewLifecycleOwner, ObserverWrapper(1, StateObserver(zaif, 8)))
            zaif.viewModel.sharingResult.observe(zaif.viewLifecycleOwner, ObserverWrapper(1, StateObserver(zaif, 9)))

            zaif.viewModel.recordingState.observe(zaif.viewLifecycleOwner, ObserverWrapper(1, StateObserver(zaif, 0)))
            zaif.viewModel.pauseState.observe(zaif.viewLifecycleOwner, ObserverWrapper(1, StateObserver(zaif, 1)))
            zaif.viewModel.playbackState.observe(zaif.viewLifecycleOwner, ObserverWrapper(1, StateObserver(zaif, 2)))

            zaif.viewModel.hasRecordingFile.observe(zaif.viewLifecycleOwner, ObserverWrapper(1, StateObserver(zaif, 3)))

            // Buttons are wired after the observers, each with its own ButtonClickListener number;
            // ivOption already received 0 above.
            zaif.binding?.apply {
                (btnRecord as ImageView).setOnClickListener(ButtonClickListener(zaif, 1))
                (btnPlay as ImageView).setOnClickListener(ButtonClickListener(zaif, 2))
                (btnShare as ImageView).setOnClickListener(ButtonClickListener(zaif, 3))
                (btnCancel as ImageView).setOnClickListener(ButtonClickListener(zaif, 4))
                (btnSave as ImageView).setOnClickListener(ButtonClickListener(zaif, 5))
                (ivHome as ImageView).setOnClickListener(ButtonClickListener(zaif, 6))
                (ivDownload as ImageView).setOnClickListener(ButtonClickListener(zaif, 7))
                (ivInfo as ImageView).setOnClickListener(ButtonClickListener(zaif, 8))
            }
        }
    }

    /**
     * Failures from the view model go to handleError instead of escaping the callback.
     */
    override fun stopRecording() {
        try {
            viewModel.stopRecording()
        } catch (ex: Exception) {
            handleError(ex.message)
        }
    }

    fun showHome() {
        try {
            // Without a context the whole step is skipped. The activity frames are swapped only when
            // gameActivity is set.
            if (context != null) {
                // If navigate throws, for example for an unknown destination, the frame swap below
                // is skipped and the message goes to handleError.
                NavHostFragment.findNavController(this).navigate(2131361883)
                val activity = ViewFinder.activity
                if (activity != null) {
                    (activity.binding.framelessNext as FrameLayout).visibility = View.INVISIBLE
                    (activity.binding.mainContentInner as FrameLayout).visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            handleError(e.message)
        }
    }

    /**
     * requireContext throws when the fragment is detached, and the catch only prints the message,
     * so no dialog appears in that case.
     */
    fun shareFile() {
        try {
            // If context is null, title and message become the text "null" and the dialog is still
            // shown.
            DialogHelper.showShareDialog(requireContext(),
                context?.getString(R.string.app_name).toString(),
                context?.getString(R.string.share).toString(),
                baseDir,
                storageBaseDir,
                StateObserver(this, 6)
            )
        } catch (e: Exception) {
            System.out.print(e.message)
        }
    }


    /**
     * Unlike the other state methods, these casts are nullable; the timer is hidden after the
     * buttons change.
     */
    fun showReadyState() {
        binding?.apply {
            // Tombol record siap + , play hilang
            (btnRecord as ImageView?)?.setImageResource(0);
            (btnRecord as ImageView?)?.setImageResource(R.drawable.img_animasi_record_layer2);
            (btnRecord as ImageView?)?.visibility = View.VISIBLE
            (btnPlay as ImageView?)?.visibility = View.GONE

            // Tombol-tombol lain aktif
            (btnShare as ImageView?)?.visibility = View.VISIBLE
            (btnSave as ImageView?)?.visibility = View.VISIBLE
        }
        hideTimer()
    }

    /**
     * Shows play, share and save in place of record, and starts the timer only if it is not
     * already running.
     */
    fun showRecordingState() {
        binding?.apply {
            (btnRecord as ImageView).visibility = View.GONE
            (btnPlay as ImageView).visibility = View.VISIBLE
            (btnShare as ImageView).visibility = View.VISIBLE
            (btnSave as ImageView).visibility = View.VISIBLE
            (btnSave as ImageView).isClickable = true
        }
        try {
            // Without this flag, a second call would post timerTask again while the first copy is
            // still queued.
            if (!timerRunning) {
                timerRunning = true
                handler.post(timerTask)
            }
        } catch (ex: Exception) {
            System.out.print(ex.message)
        }
    }

    /**
     * Unlike showReadyState, this leaves share and save hidden, makes save unclickable and uses
     * the stop drawable.
     */
    fun showStoppedState() {
        binding?.apply {
            (btnRecord as ImageView).visibility = View.VISIBLE
            (btnRecord as ImageView).setImageResource(0);
            (btnRecord as ImageView).setImageResource(R.drawable.img_animasi_stop_layer2);
            (btnPlay as ImageView).visibility = View.GONE
            (btnShare as ImageView).visibility = View.GONE
            (btnSave as ImageView).isClickable = false
            (btnSave as ImageView).visibility = View.GONE
        }
        try {
            hideTimer()
        } catch (ex: Exception) {
            showToast(context, ex.message.toString())
        }
    }

    fun showConfirmDialog() {
        try {
            // Returns without showing a dialog when the fragment is not added.
            if (!isAdded) return
            DialogHelper.showConfirmDialog(
                requireContext(),
                context?.getString(R.string.app_name).toString(),
                context?.getString(R.string.record_on_save).toString(),
                ConfirmListener(this, 5),
            );
        } catch (ex: Exception) {
            // Errors are shown to the user as a message instead of being thrown.
            showMessage(ex.message.toString());
        }
    }

    fun hideTimer() {
        try {
            // Resetting the flag first lets the next showRecordingState post the task again.
            timerRunning = false
            // A null token removes every pending callback and message on this handler, not only
            // timerTask.
            handler.removeCallbacksAndMessages(null)
            (binding?.tvTimer as TextView?)?.visibility = View.GONE
        } catch (ex: Exception) {
            System.out.print(ex.message)
        }
    }

    /**
     * Formatted once, when the fragment is constructed, with the hour in 12-hour form and no AM/PM
     * marker, so 14:05:09 appears as 02.05.09.
     */
    val fileName: String =
        SimpleDateFormat("yyyy.MM.dd_hh.mm.ss").format(Date())

    override fun onResume() {
        super.onResume()
        // Registration here pairs with the unregistration in onPause(), so volume changes are only
        // applied between the two.
        sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Pending timer work is dropped before the view model releases the recorder and
            // player.
            handler.removeCallbacksAndMessages(null)
            // Recorder and player are released when the fragment is destroyed. The listener is
            // unregistered again here as well as in onPause().
            viewModel.releaseRecorder()
            viewModel.releasePlayer()
            sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        } catch (ex: Exception) {
            System.out.print(ex.message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // hideTimer runs before binding is set to null, so it can still hide tvTimer; it
            // already clears the handler as well.
            hideTimer()
            handler.removeCallbacksAndMessages(null)
            binding = null
        } catch (ex: Exception) {
            System.out.print(ex.message)
        }
    }

    /* volume control dari pref */
    override fun onSharedPreferenceChanged(
        sp: SharedPreferences?,
        key: String?
    ) {
        // Only the "volume" key is handled; other preference changes are ignored.
        if (key == "volume") {
            try {
                // Maps the 0..100 preference onto 0..1 on a log curve: 0 gives 1 - ln100/ln100 = 0,
                // 90 gives 1 - ln10/ln100 = 0.5, 50 gives about 0.15, and 99 or 100 gives 1 - 0 = 1.
                // A missing key reads as 100. A null sp throws here and is caught below.
                val p = (1 -
                        ln((100 - sp?.getInt(key, 100)!!).coerceAtLeast(1).toDouble())
                                / ln(100.0)).toFloat()
                // The view model receives the mapped 0..1 value, not the raw preference.
                viewModel.setVolume(p)
            } catch (ex: Exception) {
                System.out.print(ex.message)
            }
        }
    }

    /**
     * The record name and source flag are passed to saveRecording unchanged, together with the
     * fragment's base directories.
     */
    override fun onRecordSaved(filePath: String, recordName: String?, recordFrom: Boolean) {

        // The save is dropped with no message when context is null.
        if (context != null) viewModel.saveRecording(
            requireActivity(),
            baseDir,
            filePath,
            storageBaseDir,
            recordName,
            recordFrom,
        )
    }
}
