/*
 * Runs one of two fragment tasks as a Runnable, chosen by the mode passed at construction. The
 * text field means something different in each mode. In mode 0 it is a file URI: the task creates
 * a MediaPlayer and wires its prepared and completion listeners. It then starts asynchronous
 * preparation, so playback itself begins later in PlayerPreparedListener. In any other mode the
 * text is an elapsed-time string, written into the duration label while recording.
 */
package app.records;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import audiostate.PlayerListeners;

import checks.Preconditions;

import oa.PlaybackCompletionListener;

import layouts.VoiceRecordBinding;

import listeners.PlaybackListener;
import listeners.PlayerStateListener;

import player.PlayerStateHandler;

import playstate.PlaybackListeners;

import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

public final class PlaybackRunnable implements Runnable {
    public final int mode;
    public final VoiceRecordFragmentVertical fragment;
    public final String text;

    public PlaybackRunnable(VoiceRecordFragmentVertical voiceRecordFragmentVertical, String str, int mode) {
        this.mode = mode;
        this.fragment = voiceRecordFragmentVertical;
        this.text = str;
    }

    @Override
    public final void run() {
        String str;
        switch (this.mode) {
            case 0:
                int i = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(this.fragment, "this$0");
                Preconditions.checkNotNullParameter(this.text, "$filePath");
                try {
                    // The player is stored on the fragment before setup, because
                    // PlayerPreparedListener starts whatever fragment.mediaPlayer holds, so both
                    // must refer to this instance.
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    this.fragment.mediaPlayer = mediaPlayer;
                    mediaPlayer.setDataSource(this.fragment.requireActivity(), Uri.parse(this.text));
                    // Volume is optional. When set, the same value is used for both channels, so
                    // 0.5 gives setVolume(0.5, 0.5). When null, the player keeps its default
                    // level.
                    Number number = this.fragment.volume;
                    if (number != null) {
                        float floatValue = number.floatValue();
                        Float f = this.fragment.volume;
                        Preconditions.checkNotNull(f);
                        mediaPlayer.setVolume(floatValue, f.floatValue());
                    }
                    // The prepared listener is registered before prepareAsync is called, so the
                    // asynchronous finish of preparation triggers playback through it.
                    mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this.fragment));
                    MediaPlayer mediaPlayer2 = this.fragment.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.prepareAsync();
                    }
                    mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(1, this.fragment));
                    // Both flags are set as soon as preparation is requested, before any audio has
                    // actually started.
                    this.fragment.isPlaying = true;
                    this.fragment.isPlayerActive = true;
                    return;
                } catch (Exception e) {
                    try {
                        // The static listeners may be null, in which case they are skipped. When
                        // set, they are cast to PlaybackHandler and PlayerStateHandler.
                        PlaybackListener playbackListener = PlaybackListeners.listener;
                        if (playbackListener != null) {
                            ((PlaybackHandler) playbackListener).onPlaybackFailed();
                        }
                        PlayerStateListener playerStateListener = PlayerListeners.listener;
                        if (playerStateListener != null) {
                            ((PlayerStateHandler) playerStateListener).onPlayerError();
                        }
                        this.fragment.isPlaying = false;
                        VoiceRecordFragmentVertical voiceRecordFragmentVertical = this.fragment;
                        voiceRecordFragmentVertical.showError(voiceRecordFragmentVertical.getActivity(), String.valueOf(e.getMessage()));
                        return;
                    } catch (Exception e2) {
                        this.fragment.showMessage(e2.getMessage());
                        return;
                    }
                }
            default:
                int i2 = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(this.fragment, "this$0");
                Preconditions.checkNotNullParameter(this.text, "$duration");
                // The label changes only while isRecording is true, so a tick that arrives after
                // recording stops leaves the last shown time in place.
                if (this.fragment.isRecording) {
                    VoiceRecordBinding binding = this.fragment.binding;
                    Preconditions.checkNotNull(binding);
                    TextView textView = (TextView) binding.durationText;
                    str = this.text;
                    textView.setText(str);
                    return;
                }
                return;
        }
    }
}
