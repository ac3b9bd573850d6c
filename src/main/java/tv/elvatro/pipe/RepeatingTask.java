package tv.elvatro.pipe;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reschedules itself on a Handler every getInterval milliseconds while the running flag is set;
 * start posts the first run and stop clears the flag and any pending post.
 */
public abstract class RepeatingTask implements Runnable {

    private Handler handler = new Handler();
    private AtomicBoolean running = new AtomicBoolean(false);

    public final synchronized boolean isRunning() {
        return running.get();
    }

    /**
     * The queued post is removed first so it is not doubled; when the task is stopped, the posted
     * run executes once and does not reschedule.
     */
    public final synchronized void runNow() {
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public final synchronized void start() {
        if (isRunning()) {
            return;
        }

        running.set(true);
        handler.post(this);
    }

    public final synchronized void stop() {
        running.set(false);
        handler.removeCallbacks(this);
    }

    @Override
    public synchronized void run() {
        long interval = getInterval();

        if (isRunning()) {
            handler.postDelayed(this, interval);
        }
    }

    protected abstract long getInterval();
}
