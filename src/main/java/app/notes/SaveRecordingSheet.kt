/*
 * Prefills the name field from the file name and checks it on Save. It then hands the database
 * insert to a coroutine and reports the outcome through the host fragment. A blank name keeps the
 * sheet open; both buttons otherwise dismiss it.
 */
package app.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.records.RecordingInsertTask
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dalvozo.bali.virtual.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sound.recorder.widget.db.AppDatabase
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical
import java.io.File

/** Names a stopped recording and saves it (RecordingInsertTask); cancel deletes the file. */
class SaveRecordingSheet(
    private val dirPath: String,
    private val fileName: String,
    private val host: VoiceRecordFragmentVertical
) : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.rec_sheet_save, container, false)
        val name = view.findViewById<EditText>(R.id.recSaveName)
        // Only a trailing ".3gp" is dropped: "take1.3gp" shows as "take1", and other names appear
        // whole.
        name.setText(fileName.removeSuffix(".3gp"))
        view.findViewById<View>(R.id.recSaveOk).setOnClickListener {
            // The name is trimmed, so one made only of spaces counts as empty and gets an error.
            val title = name.text.toString().trim()
            if (title.isEmpty()) {
                host.showError(activity, getString(R.string.rec_name_empty))
            } else {
                // The file path is dirPath + fileName joined with no separator, so dirPath must
                // already end with one.
                @Suppress("UNCHECKED_CAST")
                val task = RecordingInsertTask(AppDatabase.getInstance(requireContext()), title, dirPath + fileName, host.lastDuration, null)
                    as suspend CoroutineScope.() -> Unit
                // The insert runs in a new IO scope not tied to this sheet, so dismissing the
                // sheet does not cancel it.
                CoroutineScope(Dispatchers.IO).launch(block = task)
                // Success is shown as soon as the insert is launched, not when it finishes.
                host.showSuccess(activity, getString(R.string.rec_saved))
                dismiss()
            }
        }
        view.findViewById<View>(R.id.recSaveCancel).setOnClickListener {
            // The boolean result of delete is ignored.
            File(dirPath + fileName).delete()
            dismiss()
        }
        return view
    }
}
