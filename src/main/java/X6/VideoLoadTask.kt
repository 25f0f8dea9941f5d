/*
 * Starts an asynchronous Firestore query and returns at once; loadVideos runs later on the main
 * thread, and only if the query succeeds.
 */
package X6

import R6.VideoListResult
import kotlinx.coroutines.CoroutineScope
import sound.recorder.widget.ui.fragment.FragmentVideo
import kotlin.coroutines.Continuation

/** Reads the "videos" collection of Firestore and hands its documents to the video screen. */
class VideoLoadTask(val fragment: FragmentVideo, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.firestore.collection("videos").get()
            .addOnSuccessListener { fragment.loadVideos(VideoListResult(ArrayList(it.documents))) }
    }
}
