/*
 * Tests the voice recorder widget inside the pentatonik keyboard screen, its database, the
 * recordings list and the player activity. recorder() builds the splash, then home from the
 * splash's intent, and sets the microphone permission before opening the screen. It stores home
 * and keys for later steps and returns the recorder child fragment. Database reads go through
 * offMain so they run off the test thread. await polls real time because saving and loading run on
 * background dispatchers, and closeDb releases the shared database after each test.
 */
package sound.recorder.widget.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.notes.NotesSheet;
import app.notes.SaveRecordingSheet;
import app.recording.RecordingFragment;
import app.records.RecordingInsertTask;
import dalvozo.bali.virtual.BeforeSplashScreen;
import dalvozo.bali.virtual.HomeActivity;
import dalvozo.bali.virtual.R;
import kotlin.Unit;
import records.RecordsFragment;
import sound.recorder.widget.db.AppDatabase;
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    /**
     * Set by recorder(); later steps use it for fragment lookups, started intents and permission
     * results.
     */
    private HomeActivity home;

    @After
    public void closeDb() {
        // Runs after every test, failed ones included.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until the condition holds (work runs on background dispatchers too). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of a 20 ms real sleep, about 4 s in all. idle(0) runs only tasks
        // already due without moving the clock, and the final assertion fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue(condition.getAsBoolean());
    }

    static <T> T offMain(Callable<T> work) throws Exception {
        // Blocks until the work finishes on a new single-thread executor; an exception arrives
        // wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    static List<?> rows() throws Exception {
        return offMain(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication()).recordDao().getAll());
    }

    /** The recorder widget of the pentatonik keyboard opened from the home screen. */
    private RecordingFragment keys;

    private VoiceRecordFragmentVertical recorder(boolean allowed) {
        BeforeSplashScreen splash = Robolectric.buildActivity(BeforeSplashScreen.class).setup().get();
        idle(3000);
        // Home is built from the splash's started intent, so whatever the splash put into it
        // reaches home.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        if (allowed) {
            // The permission is set before the screen opens, so the recorder sees it from the
            // start.
            shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        } else {
            shadowOf(home.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        }
        home.findViewById(R.id.llPentatonik).performClick();
        idle(100);
        keys = (RecordingFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_file_viewer);
        // The recorder is a child fragment at recordView inside the keyboard fragment.
        return (VoiceRecordFragmentVertical) keys.getChildFragmentManager().findFragmentById(R.id.recordView);
    }

    private void start(VoiceRecordFragmentVertical recorder) {
        // The record icon opens a confirmation dialog, and only its positive button starts
        // recording.
        recorder.binding.recordIcon.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    private void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private PlayerActivityWidget player(String path) {
        // Registers a 5000 ms duration for the path with no preparation delay; the seek bar's
        // maximum later shows this value.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivityWidget.class).putExtra("path", path);
        return Robolectric.buildActivity(PlayerActivityWidget.class, intent).setup().get();
    }

    @Test
    public void recordsTicksStopsSavesListsAndPlays() throws Exception {
        VoiceRecordFragmentVertical recorder = recorder(true);
        start(recorder);
        assertTrue(recorder.isRecording);
        assertNotNull(recorder.recorder);
        assertEquals(home.getExternalCacheDir().getAbsolutePath() + "/", recorder.dirPath);
        // The file name is record_, then date and time digits separated by dots with an underscore
        // between them, then .3gp.
        assertTrue(recorder.fileName.matches("record_\\d{4}\\.\\d\\d\\.\\d\\d_\\d\\d\\.\\d\\d\\.\\d\\d\\.3gp"));
        toast("Recording started");
        // A changed duration text shows that the ticker runs while recording.
        await(() -> !recorder.binding.durationText.getText().toString().equals("00:00.00"));
        recorder.binding.actionButton.performClick();
        idle(0);
        assertFalse(recorder.isRecording);
        assertNull(recorder.recorder);
        // The save sheet is found by the recorder's sheetTag, the same tag the notes sheet uses
        // later.
        SaveRecordingSheet sheet = (SaveRecordingSheet) home.getSupportFragmentManager().findFragmentByTag(recorder.sheetTag);
        ((EditText) sheet.requireView().findViewById(R.id.recSaveName)).setText("Gending");
        sheet.requireView().findViewById(R.id.recSaveOk).performClick();
        // The save happens in the background, so the table is polled until it holds exactly one
        // row.
        await(() -> {
            try {
                return rows().size() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        recorder.binding.sheetButton.performClick();
        idle(0);
        // The sheet opened by sheetButton is itself a RecyclerView that must list the saved row.
        RecyclerView sheetRows = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag(recorder.sheetTag).requireView();
        await(() -> sheetRows.getAdapter().getItemCount() == 1);
        RecordsFragment records = new RecordsFragment();
        home.getSupportFragmentManager().beginTransaction().add(R.id.fragmentFileViewer, records).commitNow();
        await(() -> ((RecyclerView) records.requireView()).getAdapter().getItemCount() == 1);
        // Back must remove only the RecordsFragment added above.
        home.onBackPressed();
        idle(0);
        assertFalse(records.isAdded());
        assertEquals(View.VISIBLE, recorder.binding.notesButton.getVisibility());
        recorder.binding.notesButton.performClick();
        idle(0);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(recorder.sheetTag) instanceof NotesSheet);

        recorder.binding.listButton.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        ListingActivity list = Robolectric.buildActivity(ListingActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.recRecords);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // Measuring and laying out give the list a size, so a view holder for position 0 exists to
        // be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals("Gending", play.getStringExtra("name"));
        // The played path is the recorder's directory plus file name, so the player receives the
        // file that was recorded.
        assertEquals(recorder.dirPath + recorder.fileName, play.getStringExtra("path"));
        assertTrue(player(play.getStringExtra("path")).mediaPlayer.isPlaying());
    }

    @Test
    public void pauseResumeCancelAndDeniedPermission() throws Exception {
        VoiceRecordFragmentVertical recorder = recorder(true);
        start(recorder);
        // While recording, the record icon toggles pause and resume, each with its own toast and
        // status text.
        recorder.binding.recordIcon.performClick();
        assertTrue(recorder.isPaused);
        assertEquals(View.VISIBLE, recorder.binding.statusText.getVisibility());
        toast("Recording paused");
        recorder.binding.recordIcon.performClick();
        assertFalse(recorder.isPaused);
        assertEquals(View.GONE, recorder.binding.statusText.getVisibility());
        toast("Recording resumed");
        // A pause flag forced on while recording makes the next tap resume, not pause.
        recorder.isPaused = true;
        recorder.binding.recordIcon.performClick();
        assertFalse(recorder.isPaused);
        assertTrue(recorder.isRecording);
        toast("Recording resumed");

        // A file created at the recording path lets the test prove that cancel deletes it.
        File file = new File(recorder.dirPath + recorder.fileName);
        assertTrue(file.createNewFile());
        recorder.binding.cancelButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(file.exists());
        assertFalse(recorder.isRecording);
        toast("Recording canceled");
        start(recorder);
        recorder.binding.closeButton.performClick();
        assertEquals(View.GONE, keys.binding.recordView.getVisibility());
        // Closing hides the widget at once, but the recorder is released later, so the test waits
        // for it.
        await(() -> recorder.recorder == null && !recorder.isRecording);

        // A second recorder() builds a new splash and home with the permission denied; the reset
        // makes the later null check mean that no dialog appeared.
        VoiceRecordFragmentVertical denied = recorder(false);
        ShadowAlertDialog.reset();
        denied.binding.recordIcon.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the denied result is delivered to
        // home by hand.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        idle(0);
        toast("Microphone permission denied");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(denied.recorder);
        assertFalse(denied.isRecording);
        denied.binding.recordIcon.performClick();
        // A second tap followed by a granted result must bring back the confirmation dialog, whose
        // positive button then starts recording.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        idle(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(denied.isRecording);
    }

    /** A microphone that another app holds: start() fails as the platform's recorder does. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        protected void start() {
            throw new IllegalStateException("start failed.");
        }
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void recorderThatFailsToStartIsReleasedAndTheButtonStartsAgain() throws Exception {
        VoiceRecordFragmentVertical recorder = recorder(true);
        start(recorder);
        toast("start failed.");
        assertFalse(recorder.isRecording);
        assertNull(recorder.recorder);
        assertEquals(View.VISIBLE, recorder.binding.idleIcon.getVisibility());
        // After 600 ms of real time the duration still shows zeros, so no ticker was left running,
        // and the next tap asks again through the dialog.
        Thread.sleep(600);
        idle(0);
        assertEquals("00:00.00", recorder.binding.durationText.getText().toString());
        ShadowAlertDialog.reset();
        recorder.binding.recordIcon.performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(recorder.isPaused);
    }

    @Test
    public void searchFiltersAndDeleteAllEmptiesTheList() throws Exception {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Rows are inserted by calling the task's invokeSuspend directly off the main thread, with
        // Unit as its argument.
        offMain(() -> new RecordingInsertTask(db, "pantai", "/a.mp3", "00:01.00", null).invokeSuspend(Unit.INSTANCE));
        offMain(() -> new RecordingInsertTask(db, "gunung", "/b.mp3", "00:02.00", null).invokeSuspend(Unit.INSTANCE));
        ListingActivity list = Robolectric.buildActivity(ListingActivity.class).setup().get();
        await(() -> list.audioRecorderAdapter.getItemCount() == 2);
        ((EditText) list.findViewById(R.id.recSearch)).setText("tai");
        await(() -> list.audioRecorderAdapter.getItemCount() == 1);
        list.findViewById(R.id.recDeleteAll).performClick();
        await(() -> list.findViewById(R.id.recEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, list.audioRecorderAdapter.getItemCount());
        assertEquals(0, rows().size());
    }

    @Test
    public void playerSpeedCycleSkipsClampSeekAndCompletion() {
        PlayerActivityWidget widget = player("/sdcard/take.mp3");
        SeekBar bar = widget.binding.progress;
        assertEquals(5000, bar.getMax());
        String speeds = "";
        // From 1.0, four taps cycle through 1.5, 2.0, 0.5 and back to 1.0.
        for (int i = 0; i < 4; i++) {
            widget.binding.speed.performClick();
            speeds += widget.binding.speed.getText() + ";";
        }
        assertEquals("x 1.5;x 2.0;x 0.5;x 1.0;", speeds);
        // Rewinding at position 0 stays at 0, and forwarding from 4500 stops at the 5000 maximum.
        widget.binding.rewind.performClick();
        assertEquals(0, bar.getProgress());
        // Only a change marked as coming from the user seeks the player, here to 4500.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 4500, true);
        idle(0);
        assertEquals(4500, widget.mediaPlayer.getCurrentPosition());
        bar.setProgress(4500);
        widget.binding.forward.performClick();
        assertEquals(5000, bar.getProgress());
        // Playback has already started, so the first tap pauses it and the second resumes it.
        widget.binding.play.performClick();
        assertFalse(widget.mediaPlayer.isPlaying());
        widget.binding.play.performClick();
        assertEquals(R.drawable.ic_pause_circle, shadowOf(widget.binding.play.getBackground()).getCreatedFromResId());
        // 6000 ms passes the remaining duration, so completion swaps the icon back to play.
        idle(6000);
        assertEquals(R.drawable.ic_play_circle, shadowOf(widget.binding.play.getBackground()).getCreatedFromResId());
        widget.binding.back.performClick();
        assertTrue(widget.isFinishing());
    }
}
