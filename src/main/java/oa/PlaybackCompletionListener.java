/*
 * Reacts to the end of media playback for one of two targets, chosen by mode. Mode 0 treats the
 * target as a PlayerActivityWidget: it restores the play icon and cancels the pending handler
 * runnable. Any other mode treats the target as a VoiceRecordFragmentVertical: it notifies the
 * shared repository and recording callback when present, then clears the playing flag. A target of
 * the wrong type for the mode fails with a ClassCastException at the cast.
 */
package oa;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import databinding.RecActivityPlayerBinding;

import androidx.core.content.res.ResourcesCompat;

import ia.RecordingCallback;
import ia.Repository;

import record.RecordFragment;

import o7.RepositoryHolder;

import app.records.NotesRepository;

import sound.recorder.widget.ui.activity.PlayerActivityWidget;
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

import dalvozo.bali.virtual.R;

import checks.Preconditions;

import app.recording.RecordingFragment;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final int mode;
    /**
     * Holds either the player activity or the vertical record fragment, and its type must match
     * the mode.
     */
    public final Object target;

    public PlaybackCompletionListener(final int mode, final Object target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        final Object target = this.target;

        int mode = this.mode;
        switch (mode) {
            case 0:
                {
                    PlayerActivityWidget widget = (PlayerActivityWidget) target;
                    int classInit = PlayerActivityWidget.classInit;
                    Preconditions.checkNotNullParameter(widget, "this$0");
                    RecActivityPlayerBinding binding = widget.binding;
                    if (binding == null) {
                        Preconditions.throwUninitializedProperty("binding");
                        throw null;
                    }

                    View playButton = binding.play;
                    Resources resources = widget.getResources();
                    Resources.Theme theme = widget.getTheme();
                    // The button goes back to the play icon because playback has stopped.
                    playButton.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.ic_play_circle, theme));
                    Handler handler = widget.handler;
                    if (handler == null) {
                        Preconditions.throwUninitializedProperty("handler");
                        throw null;
                    }

                    Runnable runnable = widget.runnable;
                    if (runnable == null) {
                        Preconditions.throwUninitializedProperty("runnable");
                        throw null;
                    }

                    // Removing the runnable keeps any pending post of it from running after
                    // playback ended. A missing handler or runnable throws instead.
                    handler.removeCallbacks(runnable);
                    return;
                }
            default:
                {
                    VoiceRecordFragmentVertical fragment = (VoiceRecordFragmentVertical) target;
                    int classInit = VoiceRecordFragmentVertical.classInit;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    // Either static hook may be null, and then its step is skipped. When set, each
                    // is cast to the concrete repository or fragment type.
                    Repository repository = RepositoryHolder.repository;
                    if (repository != null) {
                        ((NotesRepository) repository).onPlaybackCompleted();
                    }

                    RecordingCallback recordingCallback = RecordFragment.callback;
                    if (recordingCallback != null) {
                        ((RecordingFragment) recordingCallback).stopAnimation();
                    }

                    // The flag is cleared last, after the repository and animation have been told.
                    fragment.isPlaying = false;
                    return;
                }
        }
    }
}
