/*
 * Runs on the positive button of the save dialog; the fragment must implement RecordingCallback
 * and be one of the two recorder widgets.
 */
package C0

import android.content.DialogInterface
import W6.RecordingCallback
import X6.recorderModel
import androidx.fragment.app.Fragment
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentHorizontalZaif
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVerticalZaif

/** "Save the recording?" confirmed: stops the recording and saves it under the widget's file name. */
class ConfirmListener(val fragment: Fragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val callback = fragment as RecordingCallback
        // Stopping comes before the path is read; when the view model has no file path, nothing is
        // saved.
        callback.onRecordingStopped()
        val path = recorderModel(fragment).filePath ?: return
        val name = (fragment as? VoiceRecordFragmentHorizontalZaif)?.fileName
            ?: (fragment as VoiceRecordFragmentVerticalZaif).timestamp
        callback.onRecordingSaved(path, name, true)
    }
}
