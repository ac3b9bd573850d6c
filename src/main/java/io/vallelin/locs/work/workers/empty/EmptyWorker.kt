/*
 * Reads no input data and shares no state with the other workers, so running it any number of
 * times leaves only log lines.
 */
package io.vallelin.locs.work.workers.empty

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Worker that only logs and reports success.
 */
class EmptyWorker(context: Context, workerParameters: WorkerParameters)
                                                        : Worker(context, workerParameters) {

    override fun doWork(): ListenableWorker.Result {
        // Logged under the "AndroidValleLin" tag, the same tag InitWork uses for its warning.
        Log.i("AndroidValleLin", "EmptyWorker.doWork()")
        return ListenableWorker.Result.success()
    }
}
