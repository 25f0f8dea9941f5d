/*
 * Loads notes in two stages: NotesListLoader runs on Dispatchers.Default and fills notesList, and
 * then ReadCursorLoop is launched on the main scope to read the cursor rows from startIndex to
 * endIndex.
 */
package app.records

import android.database.Cursor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LoadNotesTask(
    private val notesHelper: NotesRepository,
    private val notesList: ArrayList<Any?>,
    private val cursor: Cursor,
    private val startIndex: Int,
    private val endIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // These three mutable holders are shared with NotesListLoader, which can write into them.
        val song = Ref.ObjectRef<Any?>()
        val title = Ref.ObjectRef<Any?>()
        val path = Ref.ObjectRef<Any?>()
        // withContext suspends until the loader has finished, so the cursor read below starts only
        // after it.
        withContext(
            Dispatchers.Default,
            NotesListLoader(notesList, song, title, path, notesHelper)
        )
        try {
            MainScope().launch(block = ReadCursorLoop(startIndex, endIndex, cursor, notesHelper))
        } catch (e: Exception) {
            val str = e.message.toString()
            NotesRepository.showMessage(str)
        }
    }
}
