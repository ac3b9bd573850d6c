/*
 * Runs a task repeatedly through an Android Handler, either on the constructing thread or on a
 * HandlerThread created in start(). start() posts the first run after the interval, scheduleNext()
 * posts each further run, and stop() drops pending posts and quits the worker thread.
 */
package tv.elvatro.util

import android.os.Handler
import android.os.HandlerThread

class Repeater(
        processOnStartingThread: Boolean = true
) {

    @Volatile
    private var running = false

    private var thread: HandlerThread? = null
    private var handler: Handler? = null

    private val task = CallbackRunner(this)
    private var useWorkerThread = false

    private var interval: Number = 1000L
    var callback: (() -> Unit)? = null

    init {
        if (processOnStartingThread) {
            // Handler() binds to the current thread's Looper, so the constructing thread must
            // already have one.
            handler = Handler()
        } else {
            useWorkerThread = true
        }
    }

    private fun startThread(): HandlerThread {
        val thread = HandlerThread(THREAD_NAME)
        thread.start()
        handler = Handler(thread.looper)
        return thread
    }

    /**
     * Schedules the next run of the repeater at the designated interval.
     */
    fun scheduleNext() {
        handler?.postDelayed(task, interval.toLong())
    }

    fun isRunning() = running

    fun start() {
        if (running)
            return // no, not safe to invoke this twice
        else
            running = true

        if (useWorkerThread) {
            // In worker mode the handler stays null until here, so any earlier scheduleNext() call
            // posts nothing.
            thread = startThread()
        }

        scheduleNext()
    }

    fun stop() {
        handler?.removeCallbacks(task)
        thread?.quit()
        running = false
    }

    companion object {
        private const val THREAD_NAME = "Elvatro_Repeater_HandlerThread"
    }
}
