/*
 * A bottom sheet that lists notes read from a SQLite table and opens dialogs to add, edit or act
 * on one. onCreateView looks up the required views, builds the binding, expands the sheet, sets
 * how the window fits the system bars, and then calls loadNotes. loadNotes fills the shared notes
 * list, newest first, and wires the RecyclerView. updateEmptyView can run only after loadNotes,
 * because it needs both dbHelper and the binding. The two dialog methods pass button and item
 * clicks to separate listener classes, which receive this fragment and the row position.
 */
package app.notes

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.SheetBinding
import notelist.NotesDatabaseHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import z3.ViewFinder
import notelist.Note
import notelist.NotesAdapter
import org.json.JSONObject
import parsing.NoteParser
import recycler.DividerDecoration
import recycler.RecordTouchListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dalvozo.bali.virtual.R

class NotesSheet : BottomSheetDialogFragment() {

    /**
     * It is set only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SheetBinding
    /**
     * It stays null until loadNotes runs, and updateEmptyView dereferences it with !!, so calling
     * that method first throws.
     */
    var dbHelper: NotesDatabaseHelper? = null
    var adapter: NotesAdapter? = null
    var hostContext: FragmentActivity? = null
    /**
     * This same list instance is passed to NotesAdapter in loadNotes.
     */
    val notes = ArrayList<Note>()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Before each lookup, missingId is set to that view's id, so a null result ends up at the
     * throw below with the right id. If the fab is missing, for example, the message ends with the
     * resource name of R.id.fab in the form package:id/fab.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // reuse the fragment's cached inflater, creating it on first use
        val view = layoutInflater.inflate(R.layout.bottom_sheet_notes, null, false)
        // id of the first required view that is missing from the layout
        var missingId = R.id.coordinator_layout
        val coordinatorLayout = ViewFinder.findChildViewById(view, R.id.coordinator_layout) as CoordinatorLayout?
        if (coordinatorLayout != null) {
            missingId = R.id.empty_notes_view
            val emptyNotesView = ViewFinder.findChildViewById(view, R.id.empty_notes_view) as TextView?
            if (emptyNotesView != null) {
                missingId = R.id.fab
                val fab = ViewFinder.findChildViewById(view, R.id.fab) as FloatingActionButton?
                if (fab != null) {
                    missingId = R.id.ivClose
                    val ivClose = ViewFinder.findChildViewById(view, R.id.ivClose) as ImageView?
                    if (ivClose != null) {
                        // The layout root must be a RelativeLayout, otherwise this cast throws
                        // outside any try. It fills two slots of SheetBinding.
                        val rootLayout = view as RelativeLayout
                        missingId = R.id.recycler_view
                        val recyclerView = ViewFinder.findChildViewById(view, R.id.recycler_view) as RecyclerView?
                        if (recyclerView != null) {
                            // Inisialisasi binding
                            binding = SheetBinding(
                                rootLayout,
                                coordinatorLayout,
                                emptyNotesView,
                                fab,
                                ivClose,
                                rootLayout,
                                recyclerView
                            )
                            // It is kept so that loadNotes, the dialogs and the toasts can use the
                            // activity after this method returns.
                            hostContext = activity
                            try {
                                // If either is null, all setup is skipped but the view is still
                                // returned, with no notes and no click listeners.
                                if (hostContext != null && context != null) {
                                    // If dialog is not a BottomSheetDialog, both sheet calls are skipped.
                                    val dialog = dialog as? BottomSheetDialog
                                    // A fully expanded sheet that cannot be dragged stays open
                                    // until the close icon acts.
                                    dialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                                    dialog?.behavior?.isDraggable = false
                                    // From API 30 the window draws behind the system bars. Older versions
                                    // resize the window for the soft keyboard with the deprecated
                                    // flag.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        this.dialog?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
                                    } else {
                                        @Suppress("DEPRECATION")
                                        this.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                                    }

                                    // The inner try lets the click listeners still be attached
                                    // when loading fails; the outer try covers the sheet and
                                    // window setup.
                                    try {
                                        loadNotes()
                                    } catch (e: Exception) {
                                        showToast(e.message.toString())
                                    }
                                    (binding.fab as FloatingActionButton).setOnClickListener(ClickAction(this, 0))
                                    (binding.ivClose as ImageView).setOnClickListener(ClickAction(this, 1))
                                }
                            } catch (e: Exception) {
                                // A null exception message becomes the text "null", because of
                                // toString.
                                Toast.makeText(hostContext, e.message.toString(), Toast.LENGTH_SHORT).show()
                            }
                            return binding.root as RelativeLayout
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun loadNotes() {
        val dbHelper = NotesDatabaseHelper(hostContext)
        // A new helper is created on every call and replaces the stored one.
        this.dbHelper = dbHelper // pastikan dbHelper diinisialisasi
        val loadedNotes = ArrayList<Note>()
        val db = dbHelper.writableDatabase
        val cursor = db.rawQuery("SELECT  * FROM notes ORDER BY timestamp DESC", null)
        // On an empty table moveToFirst returns false, the loop is skipped, and updateEmptyView
        // later shows the empty label.
        if (cursor.moveToFirst()) {
            do {
                val note = Note()
                // getColumnIndex returns -1 for an absent column, and the getter then throws;
                // onCreateView catches this and shows it as a toast.
                note.id = cursor.getInt(cursor.getColumnIndex("id"))
                note.text = cursor.getString(cursor.getColumnIndex("note"))
                note.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"))
                loadedNotes.add(note)
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        // The rows are appended, so anything already in notes is kept.
        notes.addAll(loadedNotes)
        adapter = NotesAdapter(notes)
        val layoutManager = LinearLayoutManager(hostContext)
        (binding!!.recyclerView as RecyclerView).layoutManager = layoutManager
        (binding!!.recyclerView as RecyclerView).itemAnimator = DefaultItemAnimator()
        (binding!!.recyclerView as RecyclerView).addItemDecoration(DividerDecoration(hostContext as Context))
        (binding!!.recyclerView as RecyclerView).adapter = adapter
        updateEmptyView()
        (binding!!.recyclerView as RecyclerView).addOnItemTouchListener(
            RecordTouchListener(
                hostContext,
                binding!!.recyclerView as RecyclerView,
                RecyclerCallback(this)
            )
        )
    }

    /**
     * It counts by fetching every row and closes the cursor before it changes visibility. With 3
     * rows the label becomes GONE; with 0 it becomes VISIBLE.
     */
    fun updateEmptyView() {
        // Check for empty notes view
        val cursor = dbHelper!!.readableDatabase.rawQuery("SELECT  * FROM notes", null)
        val count = cursor.count
        cursor.close()
        if (count > 0) {
            (binding!!.emptyNotesView as TextView).visibility = View.GONE
        } else {
            (binding!!.emptyNotesView as TextView).visibility = View.VISIBLE
        }
    }

    /**
     * When shouldUpdate is false, note may be null and both fields start empty. position is only
     * passed on to SaveNoteListener.
     */
    fun showNoteDialog(
        shouldUpdate: Boolean,
        note: Note?,
        position: Int
    ) {
        val layoutInflaterAndroid = LayoutInflater.from(hostContext)
        val view = layoutInflaterAndroid.inflate(R.layout.note_dialog, null)
        val alertDialogBuilderUserInput = AlertDialog.Builder(
            hostContext
        )
        alertDialogBuilderUserInput.setView(view)
        val inputNote = view.findViewById<EditText>(R.id.note)
        val inputTitle = view.findViewById<EditText>(R.id.title)
        val dialogTitle = view.findViewById<TextView>(R.id.dialog_title)
        val context = activity
        // If activity is null, the title text is set to null.
        dialogTitle.text = if (!shouldUpdate) context?.getString(R.string.lbl_new_note_title)
            else context?.getString(
                R.string.lbl_edit_note_title
            )
        if (shouldUpdate && note != null) {
            try {
                // The JSONObject constructor serves as a check: text that is not a JSON object
                // throws, and the catch then fills the fields from the raw note. A failed parse or
                // cast lands in the same catch.
                JSONObject(note.text.toString())
                val mem = NoteParser().parse(note.text) as Note
                inputNote.setText(mem.text)
                inputTitle.setText(mem.title)
            } catch (e: Exception) {
                inputNote.setText(note.text)
                inputTitle.setText(note.title)
            }
        }
        // setCancelable(false) keeps back presses and outside taps from closing the dialog. The
        // empty lambdas only create the two buttons.
        alertDialogBuilderUserInput.setCancelable(false).setPositiveButton(
            if (shouldUpdate) "update" else "save"
        ) { _, _ -> }.setNegativeButton(
            "cancel"
        ) { _, _ -> }
        val alertDialog = alertDialogBuilderUserInput.create()
        alertDialog.show()
        // getButton returns null until show() has run. Replacing the positive handler here stops
        // the dialog from dismissing itself, so SaveNoteListener gets alertDialog and decides when
        // to close it.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener(
                SaveNoteListener(
                    inputNote,
                    this,
                    alertDialog,
                    inputTitle,
                    shouldUpdate,
                    note,
                    position
                )
            )
    }

    /**
     * The three labels give item indexes 0, 1 and 2, and OptionsClickListener gets the tapped
     * index together with position. Any failure, such as a missing string, is shown as a toast.
     */
    fun showOptionsDialog(position: Int) {
        try {
            val activity = hostContext
            // With no host activity, no dialog is shown.
            if (activity != null) {
                val options = arrayOf<CharSequence>(
                    activity.getString(R.string.use_note),
                    activity.getString(R.string.edit_note),
                    activity.getString(R.string.delete_not)
                )
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.choose))
                builder.setItems(options, OptionsClickListener(this, position))
                builder.show()
            }
        } catch (e: Exception) {
            showToast(e.message.toString())
        }
    }

    /**
     * A period is always appended, so "Saved" is shown as "Saved.".
     */
    fun showToast(message: String) {
        Toast.makeText(hostContext, "$message.", Toast.LENGTH_SHORT).show()
    }
}
