package dalvozo.bali.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import dalvozo.bali.virtual.game.PentatonikActivity;
import dalvozo.bali.virtual.splash.SplashScreen;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import sound.recorder.widget.ui.activity.ListingActivity;
import sound.recorder.widget.ui.activity.PlayerActivityWidget;

/** Every declared activity, and every screen of the game's navigation graph, opens with its main views. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static <T extends Activity> T open(Class<T> type, Intent intent, String... ids) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (String id : ids) {
            assertNotNull(type.getSimpleName() + " #" + id, activity.findViewById(
                    activity.getResources().getIdentifier(id, "id", activity.getPackageName())));
        }
        return activity;
    }

    @Test
    public void everyDeclaredActivityOpensWithItsMainViews() {
        String[] rows = {"llPentatonik", "llDiatonik", "llKromatik", "llSlendro", "llPelog", "llSaihPitu"};
        open(BeforeSplashScreen.class, null, "animation_view1", "tvTitle");
        open(HomeActivity.class, null, rows);
        open(MainActivity.class, null, rows);
        open(SplashScreen.class, null, "circularFillableLoaders", "progressBar");
        Intent keys = new Intent(RuntimeEnvironment.getApplication(), PentatonikActivity.class)
                .putExtra("type", "pentatonik").putExtra("keyCount", "11");
        open(PentatonikActivity.class, keys, "keyboard", "banner_container");
        open(GameActivity.class, null, "nav_host_fragment");
        open(ListingActivity.class, null, "recRecords", "recSearch", "recDeleteAll");
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record_1.mp3").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayerActivityWidget.class)
                .putExtra("path", path).putExtra("name", "record_1");
        open(PlayerActivityWidget.class, play, "recPlay", "recProgress", "recSpeed");
    }

    @Test
    public void everyGameScreenOpensThroughTheNavigation() {
        GameActivity activity = open(GameActivity.class, null, "nav_host_fragment");
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavController nav = host.getNavController();
        int[] screens = {R.id.splashScreenFragment, R.id.homeFragment, R.id.diatonikFragment, R.id.kromatikFragment,
                R.id.pelogFragment, R.id.pentatonikFragment, R.id.saihpituFragment, R.id.slendroFragment};
        String[] views = {"version", "llPentatonik", "pianokeyboarddiatonik", "kb", "kb", "keyboard", "keyboard", "keyboard"};
        for (int i = 0; i < screens.length; i++) {
            nav.navigate(screens[i]);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertEquals(screens[i], nav.getCurrentDestination().getId());
            assertNotNull(views[i], shown.requireView().findViewById(
                    activity.getResources().getIdentifier(views[i], "id", activity.getPackageName())));
        }
    }
}
