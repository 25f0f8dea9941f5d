/*
 * Handles a tap on the keyboard screen's playing icon by stopping the accompaniment player, ending
 * the fragment's animation and notifying the shared repository.
 */
package listener;

import android.media.MediaPlayer;
import android.view.View;

import app.recording.RecordingFragment;

import o7.RepositoryHolder;

/** Kind 3: the playing icon of the keyboard screen stops the accompaniment. */
public final class IndexedClickListener implements View.OnClickListener {
    public final MediaPlayer player;
    public final int kind;
    public final RecordingFragment fragment;

    public IndexedClickListener(MediaPlayer player, int kind, RecordingFragment fragment) {
        this.player = player;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // stop runs only while the player is playing, which keeps MediaPlayer out of an
        // invalid-state call.
        if (player.isPlaying()) {
            player.stop();
        }
        // These steps run even when nothing was playing.
        fragment.stopAnimation();
        if (RepositoryHolder.repository != null) {
            RepositoryHolder.repository.onPlaybackCompleted();
        }
    }
}
