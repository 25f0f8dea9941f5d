/*
 * Reloads the audio records of the owning listing screen off the main thread, then hands them to
 * its adapter and redraws the list.
 */
package app.records

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sound.recorder.widget.ui.activity.ListingActivity as AudioOwner

internal class RefreshAudioListTask(private val owner: AudioOwner) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading suspends until it is done, so the adapter receives the records only after the
        // loader has filled them.
        withContext(Dispatchers.Default, AudioRecordsLoader(owner))
        val audioRecorderAdapter = owner.audioRecorderAdapter
        val audioRecords = owner.audioRecords
        audioRecorderAdapter.records = audioRecords
        // This runs in the caller's context, after the Default-dispatcher work has returned.
        audioRecorderAdapter.notifyDataSetChanged()
    }
}
