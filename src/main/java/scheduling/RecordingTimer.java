/*
 * State shared with TimerTickTask, which adds period to elapsed and calls listener on every tick.
 */
package scheduling;

import java.util.Timer;

import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

/** Recording timer state: tick period (ms), tick listener, running timer, elapsed ms. */
public final class RecordingTimer {
    public long period;
    public VoiceRecordFragmentVertical listener;
    public Timer timer;
    public long elapsed;
}
