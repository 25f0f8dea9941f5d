/*
 * Answers the options dialog for one note row, chosen by which: 0 copies the note, 1 opens the
 * edit dialog, and any other value deletes it from the database, the list and the adapter.
 */
package app.notes

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import notelist.NotesDatabaseHelper
import dalvozo.bali.virtual.R
import parsing.NoteParser

class OptionsClickListener(private val sheet: NotesSheet, private val position: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // position must be a valid index into sheet.notes.
        val note = sheet.notes[position]
        when (which) {
            0 -> {
                val clipboard = sheet.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Only NoteParser's parsed text is copied, not the stored raw text.
                clipboard.setPrimaryClip(ClipData.newPlainText("note", NoteParser().parse(note.text).text))
                sheet.showToast(sheet.getString(R.string.note_copied))
            }
            1 -> sheet.showNoteDialog(true, note, position)
            else -> {
                (sheet.dbHelper ?: NotesDatabaseHelper(sheet.hostContext)).deleteNote(note)
                // The list shrinks before notifyItemRemoved, so the adapter's count already
                // matches when it is told.
                sheet.notes.removeAt(position)
                sheet.adapter?.notifyItemRemoved(position)
                sheet.updateEmptyView()
            }
        }
    }
}
