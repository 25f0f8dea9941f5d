/*
 * Each run advances elapsed by one period and sends it to the listener as mm:ss.cc.
 */
package scheduling;

import java.util.Locale;
import java.util.TimerTask;

public final class TimerTickTask extends TimerTask {
    public final RecordingTimer timer;

    public TimerTickTask(RecordingTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        long ms = timer.elapsed += timer.period;
        // For example, 61230 ms gives 01:01.23. Minutes don't wrap at 60, and this call runs on
        // the Timer's thread.
        timer.listener.onTimerTick(String.format(Locale.US, "%02d:%02d.%02d", ms / 60000, ms / 1000 % 60, ms % 1000 / 10));
    }
}
