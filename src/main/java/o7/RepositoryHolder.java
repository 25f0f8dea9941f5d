/*
 * A static slot read by IndexedClickListener; while it is null, no completion callback runs.
 */
package o7;

import ia.Repository;

public final class RepositoryHolder {
    public static Repository repository;
}
