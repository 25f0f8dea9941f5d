/*
 * Reads the cursor rows on Dispatchers.Default when the cursor has any, then reports completion to
 * NotesRepository back in the caller's context.
 */
package app.records

import android.database.Cursor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReadCursorLoop(
    private val startIndex: Int,
    private val endIndex: Int,
    private val cursor: Cursor,
    private val notesHelper: NotesRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (cursor.moveToFirst()) {
            withContext(Dispatchers.Default, CursorRowsReader(startIndex, endIndex, cursor, notesHelper))
        }
        // This runs whether or not any rows were read, including when the cursor is empty.
        NotesRepository.finishLoading(notesHelper)
    }
}
