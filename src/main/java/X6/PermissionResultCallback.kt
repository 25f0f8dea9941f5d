/*
 * Receives the boolean answer of a RequestPermission launcher; the fragment must be a BaseFragment
 * recorder widget.
 */
package X6

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import L6.BaseFragment
import sound.recorder.widget.R

/** Microphone permission answer: kind 0 starts recording when granted; a refusal is told. */
class PermissionResultCallback(val fragment: Fragment, val kind: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        val f = fragment as BaseFragment
        // A refusal is reported; a grant starts recording only for kind 0, and for other kinds it
        // does nothing here.
        if (!granted) f.showMessage(f.getString(R.string.rec_permission_denied))
        else if (kind == 0) recorderModel(f).startRecording(f.requireContext())
    }
}
