/*
 * Coroutine block that rebuilds the repository's title and path lists from the given songs.
 * Afterwards the three refs hold the last song, its title and its path.
 */
package app.records

import R6.SongEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Starts the song list afresh with the given built-in songs. */
internal class NotesListLoader(
    private val songs: ArrayList<Any?>,
    private val song: Ref.ObjectRef<Any?>,
    private val title: Ref.ObjectRef<Any?>,
    private val path: Ref.ObjectRef<Any?>,
    private val repository: NotesRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clearing first means a repeated delivery replaces the lists rather than doubling them.
        repository.titles.clear()
        repository.paths.clear()
        for (item in songs) {
            song.element = item
            // Every item must be a SongEvent, or this cast throws.
            title.element = (item as SongEvent).title
            path.element = item.path
            repository.titles.add(item.title)
            repository.paths.add(item.path)
        }
    }
}
