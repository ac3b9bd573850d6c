/*
 * Accepts only a work type that names a ConstraintWorkerEvent constant, then delegates to the
 * coordinator, which picks the event itself from connectivity. The worker reports success in every
 * case.
 */
package io.vallelin.locs.work.workers.constraint

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.locs.work.base.BaseWorker

class ConstraintWorker(context: Context, workerParameters: WorkerParameters)
                                                               : BaseWorker(context, workerParameters) {

    override fun doWorkForResult(): ListenableWorker.a {
        // An unknown or missing type name becomes null instead of throwing, and in that case the
        // coordinator is not called.
        val workType: ConstraintWorkerEvent? = try {
            workTypeAsString()?.let { ConstraintWorkerEvent.valueOf(it) }
        }
        catch (iae: IllegalArgumentException) {
            null
        }
        workType?.let {
            if(isNotTest()) {
                ConstraintWorkCoordinator.doWork(applicationContext, isNotTest())
            }
        }

        return WorkManagerUtils.provideResultSuccess()
    }
}
