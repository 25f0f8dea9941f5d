/*
 * Holds the widget's views once, and the second set of names returns the same views by position,
 * so each view answers to two names.
 */
package O6

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Views of the recorder widget layouts (kind 0 horizontal, 1 vertical), under both fragments' names. */
class VoiceRecordBinding(
    val root: LinearLayout,
    val ivOption: ImageView,
    val btnSave: ImageView,
    val btnShare: ImageView,
    val btnCancel: ImageView,
    val ivDownload: ImageView,
    val btnPlay: ImageView,
    val btnRecord: ImageView,
    val ivHome: ImageView,
    val ivInfo: ImageView,
    val backgroundLayout: LinearLayout,
    val tvTimer: TextView,
    val kind: Int,
) {
    val micButton get() = ivOption
    /**
     * Pairs go strictly by position, so cancelButton is btnSave and saveButton is btnCancel;
     * change both lists together.
     */
    val cancelButton get() = btnSave
    val resumeButton get() = btnShare
    val saveButton get() = btnCancel
    val stopButton get() = ivDownload
    val pauseButton get() = btnPlay
    val recordButton get() = btnRecord
    val replayButton get() = ivHome
    val shareButton get() = ivInfo
    val linearLayoutParent get() = backgroundLayout
    val timerText get() = tvTimer
}
