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
        // The callback runs first. The runner is handed back to Repeater.setCallback only while
        // owner is still running, so stopping inside the callback ends the repetition.
        Function0<Unit> callback = owner.getCallback();
        if (callback != null) {
            Unit ignored = callback.invoke();
        }
        if (owner.isRunning()) {
            Repeater.setCallback(owner);
        }
    }

    CallbackRunner(Repeater owner) {
        this.owner = owner;
    }
}
