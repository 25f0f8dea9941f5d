/*
 * Runnable that releases the recorder only when ListenerHolder.listener currently holds a
 * VoiceRecordFragmentVertical. With any other listener, or none, it does nothing.
 */
package app.records;

import holder.ListenerHolder;

import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

/** Stops a running recording of the recorder widget being closed. */
public final class CloseRecorderTask implements Runnable {
    @Override
    public void run() {
        if (ListenerHolder.listener instanceof VoiceRecordFragmentVertical) {
            ((VoiceRecordFragmentVertical) ListenerHolder.listener).releaseRecorder();
        }
    }
}
