package tv.elvatro.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final
class CallbackRunner implements Runnable {
    final Repeater owner;

    /**
     * Run Callback
     */
    @Override
    public final void run() {
        // The callback runs first. The next run is scheduled only while
        // owner is still running, so stopping inside the callback ends the repetition.
        Function0<Unit> callback = owner.getCallback();
        if (callback != null) {
            Unit ignored = callback.invoke();
        }
        if (owner.isRunning()) {
            owner.scheduleNext();
        }
    }

    CallbackRunner(Repeater owner) {
        this.owner = owner;
    }
}
