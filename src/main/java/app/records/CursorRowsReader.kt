/*
 * Coroutine block that copies the title and path columns into the repository's parallel lists.
 */
package app.records

import android.database.Cursor
import kotlinx.coroutines.CoroutineScope

/** Appends every row (title, path) from the cursor's first one on, then closes it. */
internal class CursorRowsReader(
    private val titleColumn: Int,
    private val dataColumn: Int,
    private val cursor: Cursor,
    private val repository: NotesRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The caller must already have the cursor on a row, because the first row is read before
        // any move. The loop ends once moveToNext returns false.
        do {
            repository.titles.add(cursor.getString(titleColumn))
            repository.paths.add(cursor.getString(dataColumn))
        } while (cursor.moveToNext())
        cursor.close()
    }
}
