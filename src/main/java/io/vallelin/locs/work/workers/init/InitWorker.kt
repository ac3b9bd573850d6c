/*
 * Turns its work type string into an InitWorkEvent and runs a fresh InitWork for it with
 * applicationContext and the test flag. Known types report success; unknown ones log a warning and
 * report failure. shouldDoWorkForResult is overridden to return true.
 */
package io.vallelin.locs.work.workers.init

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.locs.work.base.BaseWorker
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.utils.logging.XLog

/**
 * Faciiltates init worker worktype delegate to init work for execuion.
 */
class InitWorker(context: Context, params: WorkerParameters)
                                                               : BaseWorker(context, params) {
    override fun shouldDoWorkForResult() = true


    override fun doWorkForResult(): ListenableWorker.a {
        // valueOf throws on a name that matches no constant. That case and a missing string both
        // end as null and take the failure path.
        val workType: InitWorkEvent? = try {
            workTypeAsString()?.let { InitWorkEvent.valueOf(it) }
        }
        catch (iae: IllegalArgumentException) {
            null
        }

        workType?.let {
            InitWork(applicationContext, workType, isTest())
                    .doWork()

            // Success is reported even when InitWork only handled a missing permission, since its
            // doWork returns nothing.
            return WorkManagerUtils.provideResultSuccess()
        } ?: run {
            XLog.w("doWorkForResult, workTypeString was unknown, ${workTypeAsString()}")
            return WorkManagerUtils.provideResultFailure()
        }
    }
}
