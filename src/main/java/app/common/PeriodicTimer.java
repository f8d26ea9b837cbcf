/*
 * Runs one shared java.util.Timer that reports elapsed seconds to a listener at a fixed interval;
 * each start cancels the previous timer first.
 */
package app.common;

import java.util.Timer;
import java.util.TimerTask;

// Purpose: Provide a shared periodic timer utility with start/stop/restart hooks.
public class PeriodicTimer {
    public static PeriodicTimer instance;
    TickListener listener;
    Timer timer;
    int interval;
    int elapsed;

    private Timer startTimer(final int interval) {
        elapsed = 0;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Interval is in milliseconds and elapsed in whole seconds, counted from the first
                // tick, which fires at once: at 1000 ms the ticks report 1, 2, 3, while under 1000
                // ms integer division adds 0 each time.
                elapsed += interval / 1000;
                // Runs on the Timer's background thread, not the UI thread.
                listener.onTick(elapsed);
            }
        }, 0, interval);
        return timer;
    }

    public static PeriodicTimer getInstance() {
        if (instance == null) {
            instance = new PeriodicTimer();
        }
        return instance;
    }

    public void restart() {
        stop();
        // Reuses the stored interval and listener, so start must have been called first; an
        // interval of 0 makes Timer.schedule throw.
        start(interval, listener);
    }

    public void start(int interval, TickListener listener) {
        stop();
        this.interval = interval;
        this.listener = listener;
        timer = startTimer(interval);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    public interface TickListener {
        void onTick(int tick);
    }
}
