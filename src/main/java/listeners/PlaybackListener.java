/*
 * Declares no methods; PlaybackListeners.listener holds one shared instance of it.
 */
package listeners;

public interface PlaybackListener {
}
