/*
 * Adds started and failed playback callbacks to PlaybackListener.
 */
package app.records;

import listeners.PlaybackListener;

public interface PlaybackHandler extends PlaybackListener {
    void onPlaybackStarted();

    void onPlaybackFailed();
}
