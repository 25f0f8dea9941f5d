/*
 * Coroutine block that assigns the record DAO's getAll result to the listing activity's
 * audioRecords. It runs on whatever dispatcher launches it.
 */
package app.records

import kotlinx.coroutines.CoroutineScope
import sound.recorder.widget.ui.activity.ListingActivity

/** Reads every saved recording into the list screen. */
internal class AudioRecordsLoader(private val owner: ListingActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.audioRecords = owner.db.recordDao().getAll()
    }
}
