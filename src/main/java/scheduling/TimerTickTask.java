package scheduling;

import com.google.android.gms.internal.ads.o4_2;

import java.util.Locale;
import java.util.TimerTask;

public final class TimerTickTask extends TimerTask {
    public final o4_2 timer;

    public TimerTickTask(o4_2 timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        long ms = timer.elapsed += timer.w;
        timer.x.onTimerTick(String.format(Locale.US, "%02d:%02d.%02d", ms / 60000, ms / 1000 % 60, ms % 1000 / 10));
    }
}
