/*
 * An eagerly created singleton with no fields yet; getInstance always returns the same object.
 */
package dalvozo.bali.virtual.game;

/** The game's shared state holder. */
public final class GameState {
    private static final GameState INSTANCE = new GameState();

    public static GameState getInstance() {
        return INSTANCE;
    }
}
