/*
 * Its one callback runs after IndexedClickListener stops the accompaniment, reached through
 * RepositoryHolder.
 */
package ia;

public interface Repository {
    void onPlaybackCompleted();
}
