/*
 * Starts playback once the fragment's MediaPlayer finishes asynchronous preparation. It then
 * passes the player to AppHelpers.bindPlayer and tells any registered playback listener, cast to
 * PlaybackHandler, that playback started.
 */
package app.records;

import android.media.MediaPlayer;

import checks.Preconditions;

import app.util.AppHelpers;

import listeners.PlaybackListener;

import playstate.PlaybackListeners;

import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VoiceRecordFragmentVertical fragment;

    public PlayerPreparedListener(VoiceRecordFragmentVertical voiceRecordFragmentVertical) {
        this.fragment = voiceRecordFragmentVertical;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int i = VoiceRecordFragmentVertical.INSTANCE_ID;
        VoiceRecordFragmentVertical voiceRecordFragmentVertical = this.fragment;
        Preconditions.checkNotNullParameter(voiceRecordFragmentVertical, "this$0");
        // The fragment's field is started, not the player argument. The two differ only if the
        // field was replaced or cleared during preparation; a null field skips start.
        MediaPlayer mediaPlayer2 = voiceRecordFragmentVertical.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.start();
        }
        // bindPlayer gets the field even when it is null.
        AppHelpers.bindPlayer(voiceRecordFragmentVertical.mediaPlayer);
        PlaybackListener playbackListener = PlaybackListeners.listener;
        if (playbackListener != null) {
            ((PlaybackHandler) playbackListener).onPlaybackStarted();
        }
    }
}
