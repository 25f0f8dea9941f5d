/*
 * Plays one recording whose file path and display name arrive as intent extras, using a
 * MediaPlayer prepared synchronously in onCreate. A main-thread Handler re-posts a runnable every
 * 200 ms to move the seek bar and update the elapsed and total time text. togglePlayPause starts
 * or stops the player and that refresh loop together. Button, seek bar and completion events go to
 * listener objects built with this activity and a mode code. onDestroy stops the loop and releases
 * the player.
 */
package sound.recorder.widget.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import databinding.RecActivityPlayerBinding;

import oa.PlaybackCompletionListener;
import oa.PlayerClickListener;
import oa.SeekBarListener;

import dalvozo.bali.virtual.R;

/** Plays one saved recording (extras "path" and "name"). */
public class PlayerActivityWidget extends AppCompatActivity {
    public static int classInit;
    public RecActivityPlayerBinding binding;
    public MediaPlayer mediaPlayer;
    public Handler handler;
    public Runnable runnable;
    public float playbackSpeed = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new RecActivityPlayerBinding(getLayoutInflater().inflate(R.layout.rec_activity_player, null));
        setContentView(binding.root);
        binding.name.setText(getIntent().getStringExtra("name"));
        handler = new Handler(Looper.getMainLooper());
        mediaPlayer = new MediaPlayer();
        // A missing or unreadable path makes setDataSource or prepare throw. The error is then
        // toasted and the activity finishes, and the return keeps the code below from touching an
        // unprepared player.
        try {
            mediaPlayer.setDataSource(getIntent().getStringExtra("path"));
            mediaPlayer.prepare();
        } catch (Exception e) {
            // A null exception message becomes "null", which showToast shows as "null.".
            showToast(String.valueOf(e.getMessage()));
            finish();
            return;
        }
        // The bar's range and its progress both use milliseconds taken from the player.
        binding.progress.setMax(mediaPlayer.getDuration());
        runnable = () -> {
            binding.progress.setProgress(mediaPlayer.getCurrentPosition());
            // Positions are cut down to whole seconds before formatting; for example, 75400 ms
            // becomes 75 s and is shown as "01:15".
            binding.time.setText(DateUtils.formatElapsedTime(mediaPlayer.getCurrentPosition() / 1000) + " / "
                    + DateUtils.formatElapsedTime(mediaPlayer.getDuration() / 1000));
            handler.postDelayed(runnable, 200);
        };
        binding.back.setOnClickListener(new PlayerClickListener(this, 0));
        binding.play.setOnClickListener(new PlayerClickListener(this, 1));
        binding.forward.setOnClickListener(new PlayerClickListener(this, 2));
        binding.rewind.setOnClickListener(new PlayerClickListener(this, 3));
        binding.speed.setOnClickListener(new PlayerClickListener(this, 4));
        binding.progress.setOnSeekBarChangeListener(new SeekBarListener(0, this));
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(0, this));
        // The freshly prepared player is not playing, so this call starts playback right away.
        togglePlayPause();
    }

    public void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            binding.play.setBackgroundResource(R.drawable.ic_play_circle);
            // Removing the callback stops the 200 ms refresh loop while paused, and the start
            // branch posts it again.
            handler.removeCallbacks(runnable);
        } else {
            mediaPlayer.start();
            binding.play.setBackgroundResource(R.drawable.ic_pause_circle);
            handler.post(runnable);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message + ".", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // runnable is still null when onCreate returned early after a failed prepare.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        mediaPlayer.release();
    }
}
