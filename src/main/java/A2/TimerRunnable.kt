/*
 * Repeats by posting itself back onto the fragment's handler every 1000 ms; the chain ends on the
 * first pass that finds the widget's running flag false, or when the fragment is neither recorder
 * widget.
 */
package A2

import android.view.View
import androidx.fragment.app.Fragment
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentHorizontalZaif
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVerticalZaif

/** Recorder timer tick: shows the elapsed recording time and runs again a second later while the timer runs. */
class TimerRunnable(val fragment: Fragment, val kind: Int) : Runnable {
    override fun run() {
        val f = fragment
        if (f is VoiceRecordFragmentHorizontalZaif && f.timerRunning) {
            f.binding?.tvTimer?.apply { visibility = View.VISIBLE; text = f.viewModel.elapsedText() }
            f.handler.postDelayed(this, 1000)
        } else if (f is VoiceRecordFragmentVerticalZaif && f.isTicking) {
            f.binding?.timerText?.visibility = View.VISIBLE
            // The vertical widget publishes the time through the view model's timerState instead
            // of writing the view itself.
            f.viewModel.timerState.value = f.viewModel.elapsedText()
            f.handler.postDelayed(this, 1000)
        }
    }
}
