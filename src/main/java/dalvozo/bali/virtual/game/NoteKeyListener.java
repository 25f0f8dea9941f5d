/*
 * Declares no members of its own; PentatonikActivity installs an instance as the keyboard's key
 * listener.
 */
package dalvozo.bali.virtual.game;

import dalvozo.bali.virtual.balera.keyBoard.PianoKeyBoard;

public final class NoteKeyListener implements PianoKeyBoard.KeyListener {
}
