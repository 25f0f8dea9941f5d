/*
 * Routes clicks from the player screen's controls to a PlayerActivityWidget, one control per mode.
 * Mode 0 goes back, 1 toggles play and pause, 2 and 3 skip forward and back by one second, and any
 * other mode steps the playback speed. The skip and speed paths change the player and then mirror
 * the change in the bound views. The player must be initialized before those paths run, or an
 * uninitialized-property error is raised.
 */
package oa;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import databinding.RecActivityPlayerBinding;

import android.media.PlaybackParams;

import sound.recorder.widget.ui.activity.PlayerActivityWidget;

import dalvozo.bali.virtual.R;

import checks.Preconditions;

public final class PlayerClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; picks which control this instance handles.
     */
    public final int mode;
    public final PlayerActivityWidget widget;

    public PlayerClickListener(final PlayerActivityWidget widget, final int mode) {
        super();
        this.mode = mode;
        this.widget = widget;
    }

    @Override
    public final void onClick(View it) {
        final PlayerActivityWidget widget = this.widget;

        int mode = this.mode;
        switch (mode) {
            case 0:
                {
                    // Static read that makes sure the activity class is initialized
                    int classInit = PlayerActivityWidget.classInit;
                    Preconditions.checkNotNullParameter(widget, "this$0");
                    widget.onBackPressed();
                    return;
                }
            case 1:
                {
                    int classInit = PlayerActivityWidget.classInit;
                    Preconditions.checkNotNullParameter(widget, "this$0");
                    widget.togglePlayPause();
                    return;
                }
            case 2:
                {
                    int classInit = PlayerActivityWidget.classInit;
                    Preconditions.checkNotNullParameter(widget, "this$0");
                    MediaPlayer mediaPlayer = widget.mediaPlayer;
                    if (mediaPlayer == null) {
                        Preconditions.throwUninitializedProperty("mediaPlayer");
                        throw null;
                    }

                    try {
                        // seekTo takes milliseconds, so 1000 is one second past the current
                        // position. The progress bar is then moved by the same 1000.
                        mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 1000);

                        RecActivityPlayerBinding binding = widget.binding;
                        if (binding == null) {
                            Preconditions.throwUninitializedProperty("binding");
                            throw null;
                        } else {
                            ProgressBar progressBar = binding.progress;
                            progressBar.setProgress(progressBar.getProgress() + 1000);
                        }
                    } catch (IllegalStateException e) {
                        widget.showToast(String.valueOf(e.getMessage()));
                    } catch (Exception e) {
                        widget.showToast(String.valueOf(e.getMessage()));
                    }

                    return;
                }
            case 3:
                {
                    int classInit = PlayerActivityWidget.classInit;
                    Preconditions.checkNotNullParameter(widget, "this$0");
                    MediaPlayer mediaPlayer = widget.mediaPlayer;
                    if (mediaPlayer == null) {
                        Preconditions.throwUninitializedProperty("mediaPlayer");
                        throw null;
                    }

                    try {
                        // Works like the forward skip but one second back, e.g. from 4500 to 3500
                        // ms, and the bar is reduced by 1000 too.
                        mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 1000);

                        RecActivityPlayerBinding binding = widget.binding;
                        if (binding == null) {
                            Preconditions.throwUninitializedProperty("binding");
                            throw null;
                        }

                        ProgressBar progressBar = binding.progress;
                        progressBar.setProgress(progressBar.getProgress() - 1000);
                    } catch (IllegalStateException e) {
                        widget.showToast(String.valueOf(e.getMessage()));
                    } catch (Exception e) {
                        widget.showToast(String.valueOf(e.getMessage()));
                    }

                    return;
                }
            default:
                {
                    int classInit = PlayerActivityWidget.classInit;
                    Preconditions.checkNotNullParameter(widget, "this$0");

                    // Cycles the speed 0.5 -> 1.0 -> 1.5 -> 2.0 -> 0.5
                    if (widget.playbackSpeed == 0.5F || widget.playbackSpeed == 1.0F || widget.playbackSpeed == 1.5F) {
                        // Exact float equality works because multiples of 0.5 are exactly
                        // representable. So 1.5 plus 0.5 gives exactly 2.0, and the next click
                        // takes the wrap branch. A speed outside the four values is left
                        // unchanged.
                        float nextSpeed = widget.playbackSpeed + 0.5F;
                        widget.playbackSpeed = nextSpeed;
                    } else if (widget.playbackSpeed == 2.0F) {
                        widget.playbackSpeed = 0.5F;
                    }

                    // PlaybackParams exists only from API 23. On older devices the stored speed
                    // and the label change, but the player keeps its rate.
                    if (Build.VERSION.SDK_INT >= 23) {
                        try {
                            MediaPlayer mediaPlayer = widget.mediaPlayer;
                            if (mediaPlayer == null) {
                                Preconditions.throwUninitializedProperty("mediaPlayer");
                                throw null;
                            }

                            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(widget.playbackSpeed));
                        } catch (Exception e) {
                            String message = widget.getString(R.string.device_not_support);
                            Preconditions.checkNotNullExpressionValue(message, "getString(...)");
                            Toast.makeText(widget, message + ".", Toast.LENGTH_SHORT).show();
                        }
                    }

                    RecActivityPlayerBinding binding = widget.binding;
                    if (binding == null) {
                        Preconditions.throwUninitializedProperty("binding");
                        throw null;
                    }

                    // The label is built from the float's string form, e.g. "x 1.5" or "x 2.0".
                    binding.speed.setText("x " + widget.playbackSpeed);
                    return;
                }
        }
    }
}
