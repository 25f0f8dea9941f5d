/*
 * Tests the HomeActivity flow, where a row click shows a RecordingFragment in
 * fragment_file_viewer, configured by its "type" argument, and BeforeSplashScreen's stored
 * settings and timed start. The arrays and the idle, tap and assertKeysPlay helpers are
 * package-visible because KeyboardTest reuses them for the older activity flow. tap always reads
 * whichever pool SoundPoolManager holds at that moment, so a rebuilt pool is checked rather than a
 * stale one. shown is null whenever no keyboard fragment is in the container, which the back tests
 * rely on.
 */
package dalvozo.bali.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import app.records.NotesRepository;
import app.recording.RecordingFragment;
import app.util.AppHelpers;
import dalvozo.bali.virtual.balera.keyBoard.PianoKeyBoard;
import record.RecordFragment;
import records.RecordsFragment;
import sound.SoundPoolManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * ROWS, TYPES and SOUNDS are parallel and in a different order from GameTest's arrays. SOUNDS
     * holds space-separated raw resource names that are resolved by name at run time.
     */
    static final int[] ROWS = {R.id.llPentatonik, R.id.llDiatonik, R.id.llKromatik, R.id.llSlendro, R.id.llPelog, R.id.llSaihPitu};
    static final String[] TYPES = {"pentatonik", "diatonik", "kromatik", "slendro", "pelog", "saihpitu"};
    static final String[] SOUNDS = {
            "c0 d0 e g a c d e1 g1 a1 c1",
            "c d e1 f1 g1 a1 b1 c1 d1 e2 f2 g2",
            "c ckres d dkres e1 f1 fkres1 g1 gkres1 a1 akres1 b1 c1",
            "d0 e g a b d e1 g1 a1 b1 d1",
            "e gkres a ckres d e1 gkres1 a1 ckres1 d1 e2",
            "e fkres gkres a b ckres d e1 fkres1 gkres1 a1 b1"};

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Touches key i of the keyboard and returns the shadow of the shared pool, cleared before the touch. */
    static ShadowSoundPool tap(PianoKeyBoard keyboard, int i) {
        ShadowSoundPool pool = shadowOf(SoundPoolManager.soundPool);
        pool.clearPlayed();
        // The same centre-of-key maths as GameTest; now serves as both down time and event time.
        float x = (i + 0.5f) * keyboard.getWidth() / keyboard.keyCount;
        long now = SystemClock.uptimeMillis();
        keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        return pool;
    }

    /** Every key of the keyboard plays the sound of its place in the list, and the keyboard has as many keys. */
    static void assertKeysPlay(Context context, PianoKeyBoard keyboard, String sounds) {
        String[] names = sounds.split(" ");
        // The length check comes first so that an extra key on the keyboard cannot go untested.
        assertEquals(names.length, keyboard.keyCount);
        for (int i = 0; i < names.length; i++) {
            // getIdentifier returns 0 for an unknown name, so a misspelt sound fails the assertion
            // below instead of passing.
            int raw = context.getResources().getIdentifier(names[i], "raw", context.getPackageName());
            assertTrue(sounds + " key " + i, tap(keyboard, i).wasResourcePlayed(raw));
        }
    }

    static RecordingFragment shown(HomeActivity home) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.fragment_file_viewer);
        // Returns null both for an empty container and for any other fragment type there.
        return fragment instanceof RecordingFragment ? (RecordingFragment) fragment : null;
    }

    @Test
    public void splashStoresSettingsAndOpensHomeAfterThreeSeconds() {
        // Setup alone must have written the ids and flags into the "recordingWidget" preferences.
        BeforeSplashScreen splash = Robolectric.buildActivity(BeforeSplashScreen.class).setup().get();
        SharedPreferences prefs = splash.getSharedPreferences("recordingWidget", 0);
        assertEquals(splash.bannerId, prefs.getString("bannerId", null));
        assertEquals(splash.interstitialId, prefs.getString("interstitialIdName", null));
        assertEquals(splash.fanInterstitialId, prefs.getString("fanInterstitialId", null));
        assertTrue(prefs.getBoolean("fanEnable", false));
        assertEquals("1.19", prefs.getString("versionName", null));
        assertFalse(prefs.getBoolean("showNote", true));
        assertFalse(prefs.contains("developerName"));
        assertEquals("Virtual Dalvozo Bali\nv 1.19", ((TextView) splash.findViewById(R.id.tvTitle)).getText().toString());
        // No start at 2900 ms but one at 3100 ms places the splash delay between those two times.
        idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachRowOpensItsKeyboardAndBackClosesIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int k = 0; k < ROWS.length; k++) {
            // Each row must set RecordFragment.callback to its own fragment, and back must remove
            // the fragment and clear both static callbacks while the activity keeps running.
            home.findViewById(ROWS[k]).performClick();
            idle(100);
            RecordingFragment fragment = shown(home);
            assertEquals(TYPES[k], fragment.getArguments().getString("type"));
            assertSame(fragment, RecordFragment.callback);
            assertKeysPlay(home, fragment.binding.keyboard, SOUNDS[k]);
            home.onBackPressed();
            idle(100);
            assertNull(shown(home));
            assertNull(RecordFragment.callback);
            assertNull(AppHelpers.playerCallback);
            assertFalse(home.isFinishing());
        }
    }

    @Test
    public void keyboardScreenHidesLoadingAndFollowsTheBackgroundColour() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.llPelog).performClick();
        idle(100);
        RecordingFragment fragment = shown(home);
        // The indicator is visible just after opening and gone within the next 5000 ms of looper
        // time.
        assertEquals(View.VISIBLE, fragment.binding.progressCustom.getVisibility());
        idle(5000);
        assertEquals(View.GONE, fragment.binding.progressCustom.getVisibility());
        // There is no idle between commit() and the assertion, so the colour must reach the
        // container synchronously.
        home.getSharedPreferences("recordingWidget", 0).edit().putInt("backgroundColor", Color.RED).commit();
        assertEquals(Color.RED, ((ColorDrawable) fragment.binding.container.getBackground()).getColor());
    }

    @Test
    public void backWithRecordsOrSongsOpenClosesOnlyThemAndShowsTheBanner() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.llDiatonik).performClick();
        idle(100);
        RecordingFragment keyboard = shown(home);
        FragmentManager manager = home.getSupportFragmentManager();
        // The banner is hidden first so that the VISIBLE assertion proves that back restored it.
        home.binding.bannerID.setVisibility(View.GONE);
        // fragmentFileViewer is a separate container from fragment_file_viewer; back must pop only
        // what sits there and leave the keyboard fragment in place.
        manager.beginTransaction().add(R.id.fragmentFileViewer, new RecordsFragment()).commitNow();
        home.onBackPressed();
        idle(100);
        assertEquals(View.VISIBLE, home.binding.bannerID.getVisibility());
        assertNull(manager.findFragmentById(R.id.fragmentFileViewer));
        manager.beginTransaction().add(R.id.fragmentFileViewer, new NotesRepository()).commitNow();
        home.onBackPressed();
        idle(100);
        assertNull(manager.findFragmentById(R.id.fragmentFileViewer));
        assertSame(keyboard, shown(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void unknownTypeLoadsNoSound() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecordingFragment fragment = new RecordingFragment();
        android.os.Bundle args = new android.os.Bundle();
        // "gamelan" is in no TYPES entry, and keyCount is passed as a string, giving the keyboard
        // 3 keys.
        args.putString("type", "gamelan");
        args.putString("keyCount", "3");
        fragment.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(R.id.fragment_file_viewer, fragment).commitNow();
        idle(100);
        ShadowSoundPool pool = tap(fragment.binding.keyboard, 0);
        // Reflection walks every static field of R.raw, so none of the app's raw sounds may play
        // for key 0.
        for (java.lang.reflect.Field raw : R.raw.class.getFields()) {
            assertFalse(raw.getName(), pool.wasResourcePlayed(raw.getInt(null)));
        }
    }
}
