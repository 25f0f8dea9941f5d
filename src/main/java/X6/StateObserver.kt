/*
 * Routes the view model's LiveData changes into each recorder widget, and the same kind number
 * stands for different states in the two widgets. recorderModel takes the horizontal widget's view
 * model and otherwise expects the vertical widget.
 */
package X6

import Y6.DiatonikViewModel
import android.view.View
import androidx.fragment.app.Fragment
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentHorizontalZaif
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVerticalZaif

fun recorderModel(fragment: Fragment): DiatonikViewModel =
    (fragment as? VoiceRecordFragmentHorizontalZaif)?.viewModel ?: (fragment as VoiceRecordFragmentVerticalZaif).viewModel

/** Recorder widget reactions to the view model's recorder state (kinds as the widgets number them). */
class StateObserver(val fragment: Fragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val f = fragment
        if (f is VoiceRecordFragmentHorizontalZaif) when (kind) {
            0 -> if (value == true) f.showRecordingState() else f.showStoppedState()
            1 -> if (value == true) {
                f.timerRunning = false
                // Clearing timerRunning ends the timer loop on its next pass, and removing
                // timerTask drops a tick already waiting.
                f.handler.removeCallbacks(f.timerTask)
            } else if (f.viewModel.recordingState.value == true) f.showRecordingState()
            2 -> if (value == true) f.showReadyState()
            // A false value falls back to the stopped look only when no recording is running.
            3 -> if (value == true) f.showReadyState() else if (f.viewModel.recordingState.value != true) f.showStoppedState()
            6 -> f.viewModel.share(f.requireContext(), value as String?)
            else -> if (!(value as String?).isNullOrEmpty()) {
                f.showMessage(value.toString())
                // Clearing sets every message to empty; that change comes back here and the empty
                // check ignores it.
                f.viewModel.clearState()
            }
        } else if (f is VoiceRecordFragmentVerticalZaif) when (kind) {
            0 -> if (value == true) f.showRecording() else f.showIdle()
            // Only false hides the widget; null or true shows it.
            1 -> f.binding?.root?.visibility = if (value == false) View.GONE else View.VISIBLE
            2 -> if (!(value as String?).isNullOrEmpty()) f.showError(value.toString())
            6 -> f.binding?.timerText?.text = value as String?
            7 -> if (value == true) f.showPlayback()
            8 -> f.leftVolume = value as Float
            9 -> f.rightVolume = value as Float
        }
    }
}
