package io.vallelin.locs.work.workers.empty

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.vallelin.utils.logging.XLog

/**
 * Worker that only logs and reports success.
 */
class EmptyWorker(context: Context, workerParameters: WorkerParameters)
                                                        : Worker(context, workerParameters) {

    /**
     * Ignores its input data; the only effect is one info log line.
     */
    override fun doWork(): ListenableWorker.a {
        XLog.i("EmptyWorker.doWork()")
        return ListenableWorker.a.c()
    }
}
