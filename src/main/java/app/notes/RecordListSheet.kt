/*
 * A bottom sheet that builds none of its own views.
 */
package app.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import ca.AudioRecorderAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Saved recordings in a bottom sheet (recorder button 6). */
class RecordListSheet : BottomSheetDialogFragment() {
    /**
     * Whatever view the adapter builds from this sheet, inflater and container becomes the sheet's
     * content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        AudioRecorderAdapter.listView(this, inflater, container)
}
