/*
 * Drives GameActivity from its splash screen through the home menu into each scale screen, and
 * checks sound loading, the key-to-sound mapping, volume, background colour and teardown. The
 * static helpers share one sequence: `home` builds the activity and idles past the splash, `open`
 * clicks a card and flushes navigation, and `waitForLoader` blocks until the loading dialog is
 * cleared. After that, `touch` taps keys whose playbacks are read from the shadow of
 * `SoundPoolManager.soundPool`. Robolectric's main looper is paused, so `idle` stands in for every
 * real wait, and nothing delayed happens until it is called.
 */
package dalvozo.bali.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import Q6.VolumeListener;
import U5.DialogHolder;
import app.ads.BaseActivity;
import core.GameAppBase;
import dalvozo.bali.virtual.balera.keyBoard.PianoKeyBoard;
import dalvozo.bali.virtual.game.HomeFragment;
import prefs.PrefsManager;
import sound.SoundPoolManager;
import z3.ViewFinder;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * The four arrays are parallel: index k in each describes the same scale. The entries are the
     * card to click, the prefix of the fragment's class name, the keyboard view's id, and the raw
     * sounds in key order from left to right.
     */
    private static final int[] CARDS = {R.id.llDiatonik, R.id.llKromatik, R.id.llPelog, R.id.llPentatonik, R.id.llSaihPitu, R.id.llSlendro};
    private static final String[] SCREENS = {"Diatonik", "Kromatik", "Pelog", "Pentatonik", "Saihpitu", "Slendro"};
    private static final int[] KEYBOARDS = {R.id.pianokeyboarddiatonik, R.id.kb, R.id.kb, R.id.keyboard, R.id.keyboard, R.id.keyboard};
    /**
     * Each row's length must equal the keyCount of that scale's keyboard; entry [k][key] is the
     * resource that key index key must play.
     */
    private static final int[][] SOUNDS = {
            {R.raw.c, R.raw.d, R.raw.e1, R.raw.f1, R.raw.g1, R.raw.a1, R.raw.b1, R.raw.c1, R.raw.d1, R.raw.e2, R.raw.f2, R.raw.g2},
            {R.raw.c, R.raw.ckres, R.raw.d, R.raw.dkres, R.raw.e1, R.raw.f1, R.raw.fkres1, R.raw.g1, R.raw.gkres1, R.raw.a1, R.raw.akres1, R.raw.b1, R.raw.c1},
            {R.raw.e, R.raw.gkres, R.raw.a, R.raw.ckres, R.raw.d, R.raw.e1, R.raw.gkres1, R.raw.a1, R.raw.ckres1, R.raw.d1, R.raw.e2},
            {R.raw.c0, R.raw.d0, R.raw.e, R.raw.g, R.raw.a, R.raw.c, R.raw.d, R.raw.e1, R.raw.g1, R.raw.a1, R.raw.c1},
            {R.raw.e, R.raw.fkres, R.raw.gkres, R.raw.a, R.raw.b, R.raw.ckres, R.raw.d, R.raw.e1, R.raw.fkres1, R.raw.gkres1, R.raw.a1, R.raw.b1},
            {R.raw.d0, R.raw.e, R.raw.g, R.raw.a, R.raw.b, R.raw.d, R.raw.e1, R.raw.g1, R.raw.a1, R.raw.b1, R.raw.d1}};

    /**
     * Advances the paused main looper's clock by ms and runs every task that is posted or delayed
     * up to that point.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Fragment screen(GameActivity activity) {
        // The cast assumes nav_host_fragment is a NavHostFragment; the current destination is the
        // primary navigation fragment of its child manager.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static Fragment open(GameActivity activity, int card) {
        activity.findViewById(card).performClick();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Navigation commits its transaction asynchronously; without this flush, screen would
        // still return the previous destination.
        host.getChildFragmentManager().executePendingTransactions();
        return screen(activity);
    }

    private static GameActivity home(ActivityController<GameActivity> controller) {
        GameActivity activity = controller.setup().get();
        // 3100 ms is past the splash delay: the first test sees the splash before this same idle
        // and home after it.
        idle(3100);
        assertTrue(screen(activity) instanceof HomeFragment);
        return activity;
    }

    private static void waitForLoader() throws InterruptedException {
        // Each round sleeps 10 ms of real time so that background loading can finish, then runs 20
        // ms of looper time to deliver its result. At most 500 rounds run, about 5 s real and 10 s
        // looper, before the assertion fails the test.
        for (int i = 0; i < 500 && DialogHolder.getDialog() != null; i++) {
            Thread.sleep(10);
            idle(20);
        }
        assertNull(DialogHolder.getDialog());
    }

    private static void touch(View keyboard, int key, int keys) {
        // Assumes equal-width keys spanning the view and aims at a key's centre. For example,
        // width 1100 with 11 keys gives key 3 at 3.5 × 1100 / 11 = 350, and y = 5 stays near the
        // top edge.
        float x = (key + 0.5f) * keyboard.getWidth() / keys;
        // A down and an up at the same point make exactly one tap, so each call should trigger one
        // playback.
        keyboard.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 5, 0));
        keyboard.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void gameActivityShowsSplashThenHomeAndRegistersItself() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        GameActivity activity = controller.setup().get();
        // setup() runs create, start and resume, so these static registrations must already exist
        // when it returns.
        assertSame(RuntimeEnvironment.getApplication(), BaseActivity.appInstance);
        assertSame(activity, ViewFinder.activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(GameApp.activities.contains(activity) && GameAppBase.activities.contains(activity));
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.POST_NOTIFICATIONS));
        assertTrue(screen(activity) instanceof SplashScreenFragment);
        assertEquals("V1.27", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        assertEquals(View.INVISIBLE, activity.getBinding().getThirdFrame().getVisibility());
        assertEquals(View.INVISIBLE, activity.getBinding().getFirstFrame().getVisibility());

        // The same 3100 ms idle that home() uses swaps the splash for the home fragment, and the
        // back and front frames change visibility with it.
        idle(3100);
        assertTrue(screen(activity) instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.getBinding().getBackFrame().getVisibility());
        assertEquals(View.INVISIBLE, activity.getBinding().getFrontFrame().getVisibility());

        Intent update = new Intent("update");
        // receiveResult routes a RESULT_CANCELED for request code 123 back to the activity, which
        // is expected to answer with this toast.
        activity.startActivityForResult(update, 123);
        shadowOf(activity).receiveResult(update, Activity.RESULT_CANCELED, null);
        assertEquals("Failed Update App", ShadowToast.getTextOfLatestToast());

        // Back on the home screen finishes the activity, and destroy() must undo every
        // registration asserted at the start.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertNull(ViewFinder.activity);
        assertFalse(GameApp.activities.contains(activity) || GameAppBase.activities.contains(activity));
    }

    @Test
    public void eachCardOpensItsScaleWhichLoadsAndPlaysItsSoundsThenBackReturnsHome() throws Exception {
        GameActivity activity = home(Robolectric.buildActivity(GameActivity.class));
        for (int k = 0; k < CARDS.length; k++) {
            Fragment fragment = open(activity, CARDS[k]);
            assertEquals(SCREENS[k] + "Fragment", fragment.getClass().getSimpleName());
            assertTrue(DialogHolder.getDialog().isShowing());
            assertEquals(View.VISIBLE, activity.getBinding().getFrontFrame().getVisibility());
            waitForLoader();

            PianoKeyBoard keyboard = activity.findViewById(KEYBOARDS[k]);
            assertEquals(SOUNDS[k].length, keyboard.keyCount);
            // Clearing before every tap makes wasResourcePlayed reflect only that key's touch.
            ShadowSoundPool pool = shadowOf(SoundPoolManager.soundPool);
            for (int key = 0; key < SOUNDS[k].length; key++) {
                pool.clearPlayed();
                touch(keyboard, key, keyboard.keyCount);
                assertTrue(SCREENS[k] + " key " + key, pool.wasResourcePlayed(SOUNDS[k][key]));
            }

            SoundPool loaded = SoundPoolManager.soundPool;
            // Calling onViewCreated again with the unchanged view must keep the same pool
            // instance, which shows that the set-up was skipped.
            fragment.onViewCreated(fragment.requireView(), null);
            waitForLoader();
            assertSame("the set-up runs once per view", loaded, SoundPoolManager.soundPool);

            FragmentManager manager = fragment.getParentFragmentManager();
            // Detach then attach destroys and recreates the fragment's view; the 100 ms idle lets
            // work posted by the new view run before the loader wait.
            manager.beginTransaction().detach(fragment).commitNow();
            manager.beginTransaction().attach(fragment).commitNow();
            idle(100);
            waitForLoader();
            // The keyboard is looked up again because the earlier reference belongs to the
            // destroyed view.
            keyboard = activity.findViewById(KEYBOARDS[k]);
            touch(keyboard, 0, keyboard.keyCount);
            assertTrue(SCREENS[k] + " plays on its new view", shadowOf(SoundPoolManager.soundPool).wasResourcePlayed(SOUNDS[k][0]));

            // For the odd indices, k = 1 finds R.id.kb and clicks ivIcon, while k = 3 and k = 5
            // find R.id.keyboard and click overlay.
            if (k % 2 == 0) activity.getOnBackPressedDispatcher().onBackPressed();
            else fragment.requireView().findViewById(KEYBOARDS[k] == R.id.pianokeyboarddiatonik ? R.id.back
                    : KEYBOARDS[k] == R.id.kb ? R.id.ivIcon : R.id.overlay).performClick();
            idle(100);
            assertTrue(screen(activity) instanceof HomeFragment);
            // ShadowLog captures log calls by tag; any entry under the screen's fragment class
            // name counts as a teardown failure.
            assertEquals(SCREENS[k] + " destroyed without an error", 0, ShadowLog.getLogsForTag(SCREENS[k] + "Fragment").size());
        }
    }

    @Test
    public void instrumentAppliesVolumeAndBackgroundColour() throws Exception {
        GameActivity activity = home(Robolectric.buildActivity(GameActivity.class));
        Fragment fragment = open(activity, R.id.llPelog);
        waitForLoader();
        ((VolumeListener) fragment).onVolumeChanged(0.5f);
        idle(100);
        shadowOf(SoundPoolManager.soundPool).clearPlayed();
        touch(activity.findViewById(R.id.kb), 0, 11);
        assertEquals(0.5f, shadowOf(SoundPoolManager.soundPool).getResourcePlaybacks(R.raw.e).get(0).leftVolume, 0f);

        // commit() writes synchronously; after a short idle the live screen's background must
        // already be black.
        new PrefsManager(activity).getPreferences().edit().putInt("backgroundColor", Color.BLACK).commit();
        idle(100);
        assertEquals(Color.BLACK, ((ColorDrawable) fragment.requireView().getBackground()).getColor());
        // Leaving and reopening Pelog builds a new pool, but the colour is read back from
        // preferences by the new screen.
        SoundPool first = SoundPoolManager.soundPool;
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle(100);
        open(activity, R.id.llPelog);
        waitForLoader();
        assertNotSame("a new screen runs the setup again", first, SoundPoolManager.soundPool);
        assertEquals(Color.BLACK, ((ColorDrawable) screen(activity).requireView().getBackground()).getColor());
    }
}
