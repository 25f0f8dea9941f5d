/*
 * Declares no methods; PlayerStateHandler extends it with onPlayerError.
 */
package listeners;

public interface PlayerStateListener {
}
