/*
 * One static, app-wide PlaybackListener slot; it is null until assigned.
 */
package playstate;

import listeners.PlaybackListener;

public final class PlaybackListeners {
    public static PlaybackListener listener;
}
