/*
 * A Fragment whose whole view comes from AudioRecorderAdapter.listView, given this fragment, the
 * inflater and the container.
 */
package records

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ca.AudioRecorderAdapter

/** Saved recordings over the keyboard (fragmentFileViewer); HomeActivity's back removes it. */
class RecordsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        AudioRecorderAdapter.listView(this, inflater, container)
}
