/*
 * One listener class serves both recorder widgets and the song list, and the kind given at
 * construction picks the action. Recorder actions go to the shared view model; dialogs and
 * navigation stay with the fragment. The horizontal widget is tried first, and any other fragment
 * is taken to be the vertical one.
 */
package L6

import P3.DialogHelper
import W6.RecordingCallback
import X6.playSongAt
import X6.recorderModel
import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import sound.recorder.widget.R
import sound.recorder.widget.ui.fragment.FragmentListSong
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentHorizontalZaif
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVerticalZaif

/** Buttons of the recorder widgets (kinds 0-8) and of the song list (0 back, 1 play, 2 pause/resume, 3 stop, 4 reload). */
class ButtonClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val f = fragment
        // Checked first, because the song list has no recorder view model and recorderModel would
        // fail on it.
        if (f is FragmentListSong) return song(f)
        val hz = f as? VoiceRecordFragmentHorizontalZaif
        val vt = f as? VoiceRecordFragmentVerticalZaif
        val vm = recorderModel(f)
        val context = f.requireContext()
        when (kind) {
            0 -> vm.replay()
            // Records at once when the microphone permission is held; otherwise asks for it
            // through the widget's own launcher.
            1 -> if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                vm.startRecording(context)
            else (hz?.permissionLauncher ?: vt!!.permissionLauncher).launch(Manifest.permission.RECORD_AUDIO)
            2 -> vm.pauseOrResume()
            // The vertical widget lets the user pick a saved file from its two directories, and
            // the chosen path is shared.
            3 -> hz?.shareFile() ?: DialogHelper.showShareDialog(context, context.getString(R.string.app_name),
                context.getString(R.string.share), vt!!.baseDir, vt.storageBaseDir) { vm.share(context, it as String?) }
            4 -> vm.cancel()
            5 -> hz?.showConfirmDialog() ?: vt!!.showExitDialog()
            6 -> hz?.showHome() ?: vt!!.openGame()
            7 -> (f as RecordingCallback).onRecordingStopped()
            else -> vm.share(context, vm.filePath)
        }
    }

    private fun song(f: FragmentListSong) {
        when (kind) {
            0 -> f.requireActivity().onBackPressed()
            // Replays the first selected song, or song 0 when nothing is selected.
            1 -> playSongAt(f, f.selectedSongs.firstOrNull() as Int? ?: 0)
            2 -> f.getViewModel().pauseSong()
            3 -> f.getViewModel().stopSong()
            else -> f.loadSongs(ArrayList(f.playlist))
        }
    }
}
