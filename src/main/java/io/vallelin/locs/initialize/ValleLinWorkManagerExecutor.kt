package io.vallelin.locs.initialize

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Fixed-size executor backed by an unbounded queue.
 *
 * @param nThreads number of core and maximum threads
 *
 * @see [ThreadPoolExecutor]
 */
internal open class ValleLinWorkManagerExecutor(
        nThreads: Int = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4))
): ThreadPoolExecutor(
        nThreads,
        nThreads,
        0L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue()
) {

    /** Removes every queued task and purges the executor's queue. */
    @Synchronized fun removeAndPurge() {
        // Only queued tasks that have not started are removed; running tasks continue.
        queue.forEach { remove(it) }
        purge()
    }

    /**
     * The default thread count is clamped to 2..4: 8 processors give min(7, 4) = 4, and 2 give
     * max(2, 1) = 2.
     */
    internal companion object {

        /** Lazily created shared instance using the default thread count. */
        val valleLinWorkManagerExecutor: ValleLinWorkManagerExecutor by lazy { ValleLinWorkManagerExecutor() }
    }
}
