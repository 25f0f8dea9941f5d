/*
 * One static slot for the current player-state listener, which NotesRepository fills and clears.
 */
package audiostate;

import listeners.PlayerStateListener;

public final class PlayerListeners {
    public static PlayerStateListener listener;
}
