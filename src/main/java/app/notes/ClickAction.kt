/*
 * Action 0 opens a blank new-note dialog (not an update, no note, position -1). Any other action
 * dismisses the sheet.
 */
package app.notes

import android.view.View

class ClickAction(private val sheet: NotesSheet, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (action == 0) sheet.showNoteDialog(false, null, -1) else sheet.dismiss()
    }
}
