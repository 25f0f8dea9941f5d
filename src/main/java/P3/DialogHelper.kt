/*
 * Builds platform AlertDialogs on the given context; the share list reads the same folders that
 * DiatonikViewModel.recordDir uses for saving.
 */
package P3

import Y6.DiatonikViewModel
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import java.io.File

/** The recorder widget's dialogs: yes/no confirmation, and the list of saved recordings to share. */
object DialogHelper {
    fun showConfirmDialog(context: Context, title: String, message: String, listener: DialogInterface.OnClickListener) {
        // OK runs the listener, while Cancel has no listener and just closes the dialog.
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, null).show()
    }

    fun showConfirm(context: Context, title: String, message: String, listener: DialogInterface.OnClickListener) =
        showConfirmDialog(context, title, message, listener)

    fun showShareDialog(context: Context, title: String, message: String, dir: String?, otherDir: String?, callback: (Any?) -> Unit) {
        // dir is resolved by recordDir, which falls back to the app's music folder and creates it;
        // a missing or unreadable directory adds no files, and subfolders are skipped.
        val files = listOfNotNull(DiatonikViewModel.recordDir(context, dir), otherDir?.let { File(it) })
            .flatMap { it.listFiles()?.toList().orEmpty() }.filter { it.isFile }
        // Each tap passes the full path of the file at that index, which matches the name shown.
        AlertDialog.Builder(context).setTitle("$title: $message")
            .setItems(files.map { it.name }.toTypedArray()) { _, i -> callback(files[i].path) }
            .setNegativeButton(android.R.string.cancel, null).show()
    }
}
