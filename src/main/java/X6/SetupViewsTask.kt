/*
 * A coroutine block: launching it in a scope runs the widget's static setupViews on the fragment,
 * in that scope's context.
 */
package X6

import kotlinx.coroutines.CoroutineScope
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentHorizontalZaif
import kotlin.coroutines.Continuation

/** Sets up the horizontal recorder widget's views once its view exists. */
class SetupViewsTask(val fragment: VoiceRecordFragmentHorizontalZaif, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = VoiceRecordFragmentHorizontalZaif.setupViews(fragment)
}
