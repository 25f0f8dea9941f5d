/*
 * One Robolectric flow through the home screen's song list. Built-in songs plus one MediaStore
 * audio entry appear in NotesRepository's list, and its volume bar sets the recorder fragment's
 * volume. Clicking an item plays it on the recorder's MediaPlayer, which RecordingFragment shares.
 * Playback ends on completion or at the stop button, and back closes only the list fragment. The
 * recorder fragment is reached through the keyboard screen that llSlendro opens.
 */
package app.records;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import app.recording.RecordingFragment;
import dalvozo.bali.virtual.HomeActivity;
import dalvozo.bali.virtual.R;
import sound.recorder.widget.ui.activity.RecorderTest;
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {
    @Test
    public void homeLoadsBuiltInSongsListPlaysOneStopsOnCompletionAndBackCloses() throws Exception {
        // Clearing sticky events makes the await below wait for the list this HomeActivity posts,
        // not one left from an earlier run.
        EventBus.getDefault().removeAllStickyEvents();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecorderTest.await(() -> EventBus.getDefault().getStickyEvent(ArrayList.class) != null);
        assertTrue(home.getSharedPreferences("recordingWidget", 0).getBoolean("addSong", false));
        home.findViewById(R.id.llSlendro).performClick();
        RecorderTest.idle(100);
        RecordingFragment keys = (RecordingFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_file_viewer);
        VoiceRecordFragmentVertical recorder = (VoiceRecordFragmentVertical) keys.getChildFragmentManager().findFragmentById(R.id.recordView);
        ContentValues device = new ContentValues();
        device.put(MediaStore.Audio.Media.TITLE, "Gamelan");
        device.put(MediaStore.Audio.Media.DISPLAY_NAME, "gamelan.mp3");
        // The entry is added to the device media store so the list shows it after the built-ins,
        // giving four items with it at index 3.
        home.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, device);
        NotesRepository songs = new NotesRepository();
        home.getSupportFragmentManager().beginTransaction().add(R.id.fragmentFileViewer, songs).commitNow();
        ListView list = songs.requireView().findViewById(R.id.songList);
        // Polls until the adapter exists and holds all four entries.
        RecorderTest.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("Musik Dalvozo 2", list.getAdapter().getItem(1));
        assertEquals("Gamelan", list.getAdapter().getItem(3));
        assertTrue(songs.paths.get(3).contains("/Music/gamelan"));

        SeekBar volume = songs.requireView().findViewById(R.id.songVolume);
        // Calls the listener directly, as a user drag to 40 would, and the recorder's volume
        // becomes 40 / 100 = 0.4.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 40, true);
        assertEquals(0.4f, recorder.volume, 0.001f);

        for (String uri : home.soundUris) {
            // Robolectric's MediaPlayer only prepares sources that have registered media info.
            // Each built-in uri gets a 1000 ms duration, so playback can start and later complete.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(home, Uri.parse(uri)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        list.performItemClick(null, 1, 1);
        // Runs at most ten main-looper tasks while waiting for playback, so a player that never
        // starts fails the assertion instead of looping forever.
        for (int i = 0; i < 10 && !recorder.mediaPlayer.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(recorder.mediaPlayer.isPlaying());
        assertSame(recorder.mediaPlayer, keys.player);
        assertEquals(View.VISIBLE, keys.binding.ivStop.getVisibility());
        assertEquals(View.VISIBLE, songs.requireView().findViewById(R.id.songDisc).getVisibility());
        // Advancing 1100 ms passes the 1000 ms duration, so completion fires and hides the stop
        // button and the disc.
        RecorderTest.idle(1100);
        assertFalse(recorder.isPlaying);
        assertEquals(View.GONE, keys.binding.ivStop.getVisibility());
        assertEquals(View.GONE, songs.requireView().findViewById(R.id.songDisc).getVisibility());

        list.performItemClick(null, 2, 2);
        for (int i = 0; i < 10 && !recorder.mediaPlayer.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Stopping by hand leaves the same hidden state as completion does.
        keys.binding.ivStop.performClick();
        assertFalse(recorder.mediaPlayer.isPlaying());
        assertEquals(View.GONE, keys.binding.ivStop.getVisibility());
        assertEquals(View.GONE, songs.requireView().findViewById(R.id.songDisc).getVisibility());

        // Back pops the song list fragment while HomeActivity keeps running.
        home.onBackPressed();
        RecorderTest.idle(100);
        assertFalse(songs.isAdded());
        assertFalse(home.isFinishing());
    }
}
