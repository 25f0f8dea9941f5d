/*
 * Robolectric tests for the NotesSheet dialog fragment, shown in a bare FragmentActivity. Notes
 * are added, edited, deleted and copied through its FAB, its item menu and its edit dialog.
 * Results are checked both on screen and through NotesDatabaseHelper. Rows are inserted straight
 * into the notes table before the sheet opens, to set their order and stored format.
 */
package app.notes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import notelist.NotesDatabaseHelper;
import dalvozo.bali.virtual.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesSheetTest {
    private FragmentActivity activity;

    private NotesSheet open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before the sheet is shown, so its views inflate with the app's theme
        // attributes.
        activity.setTheme(R.style.AppTheme);
        NotesSheet sheet = new NotesSheet();
        sheet.show(activity.getSupportFragmentManager(), "notes");
        idle();
        return sheet;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        // Returns the most recently shown dialog: the edit dialog after a FAB click, or the item
        // menu after a tap.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static View row(RecyclerView list, int position) {
        // Expects the position to be laid out; otherwise findViewHolderForAdapterPosition returns
        // null and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // Computes the row's centre in the list's own coordinates, since a child's left and top
        // are measured from its parent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point make a tap that passes through the list's
        // touch handling to the row's click listener.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Fills both fields of the latest dialog, presses its positive button, then lets posted work
     * run.
     */
    private void save(String title, String note) {
        ((EditText) dialog().findViewById(R.id.title)).setText(title);
        ((EditText) dialog().findViewById(R.id.note)).setText(note);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void opensEmptyThenAddsNoteThroughDialogAndCloses() {
        NotesSheet sheet = open();
        // With an empty table, the empty-state view stays visible until the first note is saved.
        assertEquals(View.VISIBLE, sheet.binding.getEmptyNotesView().getVisibility());
        sheet.binding.getFab().performClick();
        idle();
        assertEquals("New note", ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString());
        save("Lagu", "do re mi");
        assertFalse(dialog().isShowing());
        assertEquals(View.GONE, sheet.binding.getEmptyNotesView().getVisibility());
        View row = row(sheet.binding.getRecyclerView(), 0);
        assertEquals("Lagu", text(row, R.id.title));
        assertEquals("do re mi", text(row, R.id.note));
        sheet.binding.getIvClose().performClick();
        idle();
        // The close button removes the sheet from the fragment manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("notes"));
    }

    @Test
    public void notesRules() {
        NotesDatabaseHelper db = new NotesDatabaseHelper(RuntimeEnvironment.getApplication());
        // Notes are stored raw: one is JSON with title and note keys, and one is plain text
        // containing braces. The timestamps make the JSON note the newest and "oldest" the last.
        String[][] rows = {{"plain {text}", "2024-01-02 10:00:00"}, {"{\"title\":\"Song\",\"note\":\"sol la\"}", "2024-03-01 10:00:00"},
                {"oldest", "2023-05-01 10:00:00"}};
        for (String[] r : rows) {
            // Bound arguments keep the quotes and braces in the note text unchanged.
            db.getWritableDatabase().execSQL("INSERT INTO notes(note, timestamp) VALUES (?, ?)", r);
        }
        NotesSheet sheet = open();
        RecyclerView list = sheet.binding.getRecyclerView();
        // newest first; a JSON note shows its title and text, a plain one is shown as it is
        assertEquals("Song", text(row(list, 0), R.id.title));
        assertEquals("sol la", text(row(list, 0), R.id.note));
        assertEquals("plain {text}", text(row(list, 1), R.id.note));
        // A plain note has no title, so its title view is hidden rather than left empty.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.title).getVisibility());
        assertEquals("oldest", text(row(list, 2), R.id.note));

        // an empty note is refused with a message and the dialog stays open
        sheet.binding.getFab().performClick();
        idle();
        save("Only title", "");
        assertTrue(dialog().isShowing());
        assertEquals("Enter a note.", ShadowToast.getTextOfLatestToast());
        // Nothing was saved, so the list still holds only the three inserted notes.
        assertEquals(3, sheet.getNotes().size());
        dialog().dismiss();

        // edit keeps the id; the plain note is offered unchanged in the dialog
        int id = sheet.getNotes().get(1).getId();
        tap(list, 1);
        // Menu item 1 opens the edit dialog for the tapped note; items 2 and 0 are used below for
        // delete and copy.
        shadowOf(dialog()).clickOnItem(1);
        idle();
        assertEquals("plain {text}", ((EditText) dialog().findViewById(R.id.note)).getText().toString());
        save("T", "changed");
        assertEquals(3, sheet.getNotes().size());
        assertEquals(id, sheet.getNotes().get(1).getId());
        assertEquals("changed", text(row(list, 1), R.id.note));
        // The stored text only has to contain the new note, since the saved form may also carry
        // the title.
        assertTrue(db.getNote(id).getText().contains("changed"));

        // delete removes only that row
        int deleted = sheet.getNotes().get(0).getId();
        tap(list, 0);
        shadowOf(dialog()).clickOnItem(2);
        idle();
        // The JSON note at row 0 is gone, so the edited plain note moves to the top.
        assertEquals(2, sheet.getNotes().size());
        assertNull(db.getNote(deleted));
        assertNotNull(db.getNote(id));
        assertEquals("changed", text(row(list, 0), R.id.note));

        // use copies the note's text
        tap(list, 0);
        // Item 0 puts the note text on the clipboard, not its title.
        shadowOf(dialog()).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("changed", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
