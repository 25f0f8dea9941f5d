/*
 * A recorder panel fragment that owns a MediaRecorder with its RecordingTimer, plus a MediaPlayer
 * for accompaniment, and follows a "volume" preference. Button presses and dialog confirmations
 * are passed to RecordButtonClickListener and RecordDialogClickListener objects, each built with
 * this fragment and a mode number. PlaybackRunnable is used the same way for timer ticks and for
 * starting music. releaseRecorder is the single teardown for the recorder and timer, shared by
 * stopRecording and onDestroy. The fragment puts itself in ListenerHolder.listener when its view
 * is created, and clears that on destroy only if the holder still points to it.
 */
package sound.recorder.widget.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import app.records.PermissionResultHandler;
import app.records.PlaybackRunnable;
import app.records.RecordButtonClickListener;
import app.records.RecordDialogClickListener;

import holder.ListenerHolder;

import layouts.VoiceRecordBinding;

import prefs.PrefsManager;

import scheduling.RecordingTimer;

import sound.recorder.widget.ui.activity.ListingActivity;

import dalvozo.bali.virtual.R;

/** The recorder widget of the keyboard screen; it also plays the accompaniment chosen in the song list. */
public class VoiceRecordFragmentVertical extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static int INSTANCE_ID;
    public static int classInit;
    public VoiceRecordBinding binding;
    public MediaRecorder recorder;
    public MediaPlayer mediaPlayer;
    /**
     * Null until a "volume" value has been read from preferences; after that it holds a factor
     * from 0 to 1.
     */
    public Float volume;
    public boolean isRecording, isPaused, isPlaying, isPlayerActive;
    public RecordingTimer timer;
    public String dirPath = "", fileName = "", sheetTag = "recorderSheet", lastDuration = "";
    public SharedPreferences preferences;
    /**
     * Registered as a field initializer, that is while the fragment is being constructed, which is
     * early enough for registerForActivityResult. The permission result goes to
     * PermissionResultHandler with mode 0.
     */
    public final ActivityResultLauncher<String> recordPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultHandler(this, 0));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VoiceRecordBinding.inflate(inflater, container);
        preferences = new PrefsManager(requireContext()).getPreferences();
        String background = preferences.getString("llRecordBackground", null);
        if (background != null) {
            // Color.parseColor throws IllegalArgumentException for a stored string it cannot
            // parse; for example, "#FF0000" parses but "reddish" does not.
            binding.root.setBackgroundColor(Color.parseColor(background));
        }
        // The array index is the mode given to each listener, from recordIcon as 0 to notesButton
        // as 7, so reordering the array changes what each button triggers.
        View[] buttons = {binding.recordIcon, binding.actionButton, binding.closeButton, binding.listButton,
                binding.cancelButton, binding.activeIcon, binding.sheetButton, binding.notesButton};
        for (int mode = 0; mode < buttons.length; mode++) {
            buttons[mode].setOnClickListener(new RecordButtonClickListener(this, mode));
        }
        // Reads the current volume once before registering, because the listener only fires on
        // later changes.
        onSharedPreferenceChanged(preferences, "volume");
        preferences.registerOnSharedPreferenceChangeListener(this);
        ListenerHolder.listener = this;
        return binding.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each newly created view registers
        // exactly once.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseRecorder();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Leaves the holder alone if another instance has replaced this one since.
        if (ListenerHolder.listener == this) {
            ListenerHolder.listener = null;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The contains check means removing the key keeps the last volume. Stored values from 0 to
        // 100 are scaled to 0.0 to 1.0; for example, 40 becomes 0.4f.
        if ("volume".equals(key) && sharedPreferences.contains(key)) {
            volume = sharedPreferences.getInt(key, 100) / 100f;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }

    public void startRecording() {
        // The dialog only asks: the positive button hands over to RecordDialogClickListener with
        // mode 1, and the negative button just closes the dialog.
        new AlertDialog.Builder(requireActivity()).setMessage(R.string.rec_start_question)
                .setPositiveButton(R.string.rec_start, new RecordDialogClickListener(this, 1))
                .setNegativeButton(R.string.rec_no, null).show();
    }

    public void cancelRecording() {
        // Nothing is shown when no recording is in progress.
        if (isRecording) {
            new AlertDialog.Builder(requireActivity()).setMessage(R.string.rec_cancel_question)
                    .setPositiveButton(R.string.rec_yes, new RecordDialogClickListener(this, 0))
                    .setNegativeButton(R.string.rec_no, null).show();
        }
    }

    public void releaseRecorder() {
        if (timer != null && timer.timer != null) {
            timer.timer.cancel();
        }
        if (recorder != null) {
            // MediaRecorder.stop throws a RuntimeException when no valid data has been recorded
            // yet. The exception is only logged, so release and the null reset still run.
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        // A second call finds recorder null and only resets the flags, after cancelling the timer
        // again if one exists.
        isRecording = isPaused = false;
    }

    public void stopRecording(String message) {
        releaseRecorder();
        // The displayed duration is saved before the display resets to zero, so lastDuration keeps
        // the length of the recording just stopped.
        lastDuration = binding.durationText.getText().toString();
        binding.durationText.setText(R.string.rec_zero);
        binding.idleIcon.setVisibility(View.VISIBLE);
        binding.activeIcon.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.GONE);
        binding.actionButton.setVisibility(View.GONE);
        binding.actionButton.setClickable(false);
        binding.recordIcon.setImageResource(R.drawable.ic_record);
        // An empty message stops the recording without a toast.
        if (!message.isEmpty()) {
            showMessage(message);
        }
    }

    public void onRecordingActive() {
        binding.idleIcon.setVisibility(View.GONE);
        binding.activeIcon.setVisibility(View.VISIBLE);
    }

    public void onRecordingPaused() {
        // Expects timer and its inner timer to exist, meaning a recording was started; otherwise
        // this line throws a NullPointerException.
        timer.timer.cancel();
        binding.statusText.setVisibility(View.VISIBLE);
        binding.recordIcon.setImageResource(R.drawable.ic_record);
    }

    public void onTimerTick(String duration) {
        // A tick can arrive after the fragment is detached, and with no activity it is dropped.
        // Otherwise PlaybackRunnable with mode 1 runs on the UI thread with the duration text.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new PlaybackRunnable(this, duration, 1));
        }
    }

    public void playMusic(String uri) {
        // Any previous player is released first, then PlaybackRunnable with mode 0 runs
        // synchronously on the caller's thread with the uri.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        new PlaybackRunnable(this, uri, 0).run();
    }

    public void openRecordings() {
        startActivity(new Intent(requireActivity(), ListingActivity.class));
    }

    public void onPermissionGranted() {
        startRecording();
    }

    public void onPermissionDenied() {
        showError(getActivity(), getString(R.string.rec_permission_denied));
    }

    public void showSuccess(Context context, String message) {
        toast(context, message);
    }

    public void showError(Context context, String message) {
        toast(context, message);
    }

    public void showFailure(Context context, String message) {
        toast(context, message);
    }

    public void showMessage(String message) {
        toast(getActivity(), message);
    }

    /**
     * All the show helpers end here, and a null context, as after detaching, shows nothing.
     */
    private static void toast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
