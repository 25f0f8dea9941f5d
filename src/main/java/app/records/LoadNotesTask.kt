package app.records

import android.database.Cursor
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
        val deferred = b3.a_2()
        val deferred2 = b3.a_2()
        val deferred3 = b3.a_2()
        // The list loader runs on Default and finishes before cursor reading is launched.
        withContext(
            Dispatchers.Default,
            NotesListLoader(notesList, deferred, deferred2, deferred3, notesHelper)
        )
        try {
            // launch returns at once, so only failures while starting reach this catch. Errors
            // inside the loop do not.
            MainScope().launch(block = ReadCursorLoop(startIndex, endIndex, cursor, notesHelper))
        } catch (e: Exception) {
            val str = e.message.toString()
            NotesRepository.showMessage(str)
        }
    }
}
