/*
 * Implementers override one name of each pair and calls through the other name reach it;
 * overriding neither does nothing.
 */
package W6

/** Recorder widget callbacks under both widgets' names; each name falls through to the other. */
interface RecordingCallback {
    fun stopRecording() {}
    fun onRecordSaved(filePath: String, recordName: String?, recordFrom: Boolean) {}
    fun onRecordingStopped() = stopRecording()
    fun onRecordingSaved(filePath: String, imagePath: String?, doAction: Boolean) = onRecordSaved(filePath, imagePath, doAction)
}
