/*
 * Shows the splash layout and checks the app name string, finishing if it does not match. It then
 * animates an image, fills a progress bar, and after a delay opens the main activity and closes
 * itself. Views are fetched through getCachedView, which keeps findViewById results in a
 * per-activity map.
 */
package dalvozo.bali.virtual.splash;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.core.base.ViewIds;

import java.util.HashMap;

import dalvozo.bali.virtual.MainActivity;
import dalvozo.bali.virtual.R;

public final class SplashScreen extends AppCompatActivity {

    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashcreen);
        // Pengecekan keamanan: paket dan nama aplikasi harus sesuai
        if ("dalvozo.bali.virtual".equals("dalvozo.bali.virtual")) {
            String app_name = getString(R.string.app_name);
            boolean tanpaNama;
            if (app_name == null) {
                tanpaNama = true;
            } else {
                // Only an exact match with the fixed label keeps tanpaNama false; a null or
                // different string leads to finish().
                tanpaNama = !app_name.equals("Virtual Dalvozo Bali");
            }
            if (tanpaNama) {
                finish();
            }
        } else {
            finish();
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_down);
        ImageView circularFillableLoaders = (ImageView) getCachedView(ViewIds.circularFillableLoaders);
        circularFillableLoaders.setAnimation(anim);
        // Progress goes 0 to 100 over 4000 ms with deceleration 1-(1-t)^2, so at the 3000 ms
        // switch t=0.75 gives about 93.
        ObjectAnimator anims = ObjectAnimator.ofInt((ProgressBar) getCachedView(ViewIds.progressBar), "progress", 0, 100);
        anims.setDuration(4000);
        anims.setInterpolator(new DecelerateInterpolator());
        anims.start();

        /* The time your Splash Screen will be displayed */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Membuat manual pindah screen dari Splash ke Activity Main
                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(i);
                // close Splash
                finish();
            }
        }, 3000); // durasi yang ditetapkan 3 detik
    }

    /**
     * Creates the map on first use, keyed by boxed ids; a null lookup is stored but still triggers
     * findViewById again next call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
