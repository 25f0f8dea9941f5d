/*
 * Routes both taps and long presses on a row to the sheet's options dialog for that position.
 */
package app.notes

import android.view.View
import recycler.RecordTouchListener

class RecyclerCallback(private val sheet: NotesSheet) : RecordTouchListener.ClickListener {
    override fun onClick(view: View, position: Int) = sheet.showOptionsDialog(position)

    override fun onLongClick(view: View, position: Int) = sheet.showOptionsDialog(position)
}
