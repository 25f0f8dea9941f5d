/*
 * Saves the note dialog's input. An empty note is refused. Otherwise the title and note are stored
 * as one JSON string, and the given note is either updated in place or a new one is inserted at
 * the top of the sheet's list. The empty view is refreshed either way.
 */
package app.notes

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import notelist.NotesDatabaseHelper
import dalvozo.bali.virtual.R
import notelist.Note
import org.json.JSONObject

class SaveNoteListener(
    private val inputNote: EditText,
    private val sheet: NotesSheet,
    private val dialog: AlertDialog,
    private val inputTitle: EditText,
    private val shouldUpdate: Boolean,
    private val note: Note?,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only the note text must be non-empty; the title may be blank. The dialog stays open
        // after the toast.
        if (inputNote.text.toString().isEmpty()) {
            sheet.showToast(sheet.getString(R.string.note_empty))
            return
        }
        dialog.dismiss()
        // For title "A" and note "B", the stored text is {"title":"A","note":"B"}.
        val json = JSONObject().put("title", inputTitle.text.toString()).put("note", inputNote.text.toString()).toString()
        val db = sheet.dbHelper ?: NotesDatabaseHelper(sheet.hostContext)
        if (shouldUpdate && note != null) {
            note.text = json
            db.updateNote(note)
            sheet.notes[position] = note
            sheet.adapter?.notifyItemChanged(position)
        } else {
            // insertNote's result is looked up with getNote. A null result adds nothing; otherwise
            // the note goes to index 0.
            db.getNote(db.insertNote(json))?.let { sheet.notes.add(0, it) }
            sheet.adapter?.notifyDataSetChanged()
        }
        sheet.updateEmptyView()
    }
}
