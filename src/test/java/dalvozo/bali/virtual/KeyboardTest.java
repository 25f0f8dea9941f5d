/*
 * Runs the older activity flow, in which SplashScreen starts MainActivity and each row there
 * starts PentatonikActivity with a "type" extra. It reuses HomeTest's rows, types, sound lists and
 * helpers so that both flows are held to the same key-to-sound mapping. Each keyboard is recreated
 * before use, so only the instance built after recreation is tapped.
 */
package dalvozo.bali.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import dalvozo.bali.virtual.balera.keyBoard.PianoKeyBoard;
import dalvozo.bali.virtual.game.PentatonikActivity;
import dalvozo.bali.virtual.splash.SplashScreen;
import sound.SoundPoolManager;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    @Test
    public void legacySplashMenuAndKeyboardPlayNotes() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // 3000 ms of looper time lets the splash start its next activity.
        HomeTest.idle(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int k = 0; k < HomeTest.ROWS.length; k++) {
            menu.findViewById(HomeTest.ROWS[k]).performClick();
            Intent open = shadowOf(menu).getNextStartedActivity();
            assertEquals(HomeTest.TYPES[k], open.getStringExtra("type"));
            ActivityController<PentatonikActivity> controller = Robolectric.buildActivity(PentatonikActivity.class, open).setup();
            SoundPool before = SoundPoolManager.soundPool;
            // recreate() simulates a configuration change, and the pool captured before it must be
            // released, with the private mState field read back as 0.
            PentatonikActivity keys = controller.recreate().get();
            assertEquals("the pool from before the rotation is released", 0, (int) ReflectionHelpers.getField(before, "mState"));
            // There is no idle after recreate, so loading must already be hidden.
            assertEquals(View.GONE, keys.findViewById(R.id.progressCustom).getVisibility());
            HomeTest.assertKeysPlay(keys, (PianoKeyBoard) keys.findViewById(R.id.keyboard), HomeTest.SOUNDS[k]);
            keys.onBackPressed();
            assertTrue(keys.isFinishing());
            // Back must finish the keyboard with RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(keys).getResultCode());
        }
    }
}
