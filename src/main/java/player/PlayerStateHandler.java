/*
 * Adds onPlayerError to the otherwise empty PlayerStateListener.
 */
package player;

import listeners.PlayerStateListener;

public interface PlayerStateHandler extends PlayerStateListener {
    void onPlayerError();
}
