/*
 * Reads the start.activity and start.taps system properties, builds the named activity and keeps
 * following the activities it starts. It then clicks each tapped id in whichever activity is
 * current and follows again after each click. The report collected in out lists started
 * activities, taps, visible fragments and the visible view tree. It goes to standard output and
 * target/screen.txt, and a rendered picture goes to target/screen.png. Because every method
 * appends to the same buffer, the order of calls fixes the order of the report.
 */
package dalvozo.bali.virtual;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app (README's start command, not part of the test run): builds the named
 * activity, runs the main looper, follows started activities, performs the taps and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final StringBuilder out = new StringBuilder();

    @Test
    public void start() throws Exception {
        // The name is tried as fully qualified first, then under the app's package, so
        // "HomeActivity" resolves to dalvozo.bali.virtual.HomeActivity; a second failure
        // propagates and fails the run.
        String name = System.getProperty("start.activity", "BeforeSplashScreen");
        Class<?> type;
        try {
            type = Class.forName(name);
        } catch (ClassNotFoundException e) {
            type = Class.forName("dalvozo.bali.virtual." + name);
        }
        Activity activity = follow(Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get());
        // An empty property splits into one empty string, which is skipped. An unknown id name
        // gives identifier 0, findViewById returns null, and the tap is reported as "no such
        // view".
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            View view = activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName()));
            out.append("tap ").append(tap).append(view == null ? ": no such view\n" : "\n");
            if (view != null) view.performClick();
            activity = follow(activity);
        }
        out.append("activity: ").append(activity.getClass().getName()).append('\n');
        if (activity instanceof FragmentActivity) fragments(((FragmentActivity) activity).getSupportFragmentManager(), "  ");
        View root = activity.getWindow().getDecorView();
        views(root, "  ");
        String text = out.toString();
        System.out.println(text);
        // The target directory must already exist for the text file to be written.
        File dir = new File("target");
        Files.write(new File(dir, "screen.txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
        try {
            // Math.max(1, …) keeps the bitmap size positive for a view that was never laid out.
            // Any failure in drawing or writing the picture is only printed, unlike a failure
            // writing the text.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        } catch (Throwable e) {
            System.out.println("no picture: " + e);
        }
    }

    /** Runs the main looper (delayed posts included) and moves on to each activity that was started. */
    private Activity follow(Activity activity) {
        // Each hop runs 6 s of looper time, which is enough for the splash delays. The loop stops
        // when nothing was started or the intent has no component, and after 10 hops it returns
        // the last activity built.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) return activity;
            out.append("started ").append(next.getComponent().getClassName()).append('\n');
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return activity;
    }

    private void fragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            // Only visible fragments are listed, and each one's children follow with a deeper
            // indent.
            if (!fragment.isVisible()) continue;
            out.append(indent).append("fragment: ").append(fragment.getClass().getName()).append('\n');
            fragments(fragment.getChildFragmentManager(), indent + "  ");
        }
    }

    private void views(View view, String indent) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views without an id and without text are not printed, but their children are still
        // visited one indent deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) views(group.getChildAt(i), indent + "  ");
        }
    }
}
