/*
 * Runs the constraint work under a shared throttle. The entry doWork checks that the library is
 * enabled, initializes the entity finder, builds the work settings and event info, picks UNMETERED
 * on non-roaming Wi-Fi or UNCONSTRAINED otherwise, and hands off to the second doWork. That
 * overload skips the run when lastRun is too recent; otherwise it builds a ConstraintWork, runs
 * its eligible work and stamps lastRun. Both methods synchronize on the same object, so calls
 * through them never overlap, and the inner call re-enters the lock it already holds.
 */
package io.vallelin.locs.work.workers.constraint

import android.content.Context
import io.vallelin.locs.common.utils.ConnMngrHelper
import io.vallelin.locs.common.utils.SafeActionUtils
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.locs.work.WorkEventInfo
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.persistence.AppDatabase
import io.vallelin.utils.logging.XLog

object ConstraintWorkCoordinator {


    /**
     * Time of the last run in millis, 0 if it never ran.
     */
    @Volatile
    var lastRun: Long = 0L


    /**
     * Faciilitates do all eligigble work.
     *
     */
    @Synchronized fun doWork(context: Context, shouldRunConstraintWorkActions: Boolean = true): Long {
        // Returns 0 without doing anything when the library is disabled; otherwise the result
        // comes from the inner overload.
        return if (AndroidValleLinImpl.isEnabled(context)) {

            // Make sure the entity finder is initialized before any work runs.
            EntityFinder.initIfNeeded(context)

            val workSettings = MainConfigUtil.provideWorkSettings(context)

            val workEventInfo = WorkEventInfo(workSettings)

            // Both branches pass the application context and the database from the entity finder,
            // which is why the finder is initialized first.
            return if (ConnMngrHelper.isConnectedToWiFiAndNotRoamingSafely(context)) {
                doWork(context.applicationContext, ConstraintWorkerEvent.UNMETERED, workSettings, workEventInfo,
                                                           EntityFinder.getAppDatabase(), shouldRunConstraintWorkActions)
            } else doWork(context.applicationContext, ConstraintWorkerEvent.UNCONSTRAINED, workSettings, workEventInfo,
                                                             EntityFinder.getAppDatabase(), shouldRunConstraintWorkActions)
        } else 0L
    }


    /**
     * Facilitates work for respective ConstraintWorkerEvent.
     *
     * @return how long the work took in millis
     */
    @Synchronized fun doWork(context: Context,
                                             constraintWorkerEvent: ConstraintWorkerEvent,
                                             workSettings: WorkSettings,
                                             workEventInfo: WorkEventInfo,
                                             db: AppDatabase,
                                             shouldRunConstraintWorkActions: Boolean,
                                             actionAfter: () -> Unit = {}): Long {
        val start = System.currentTimeMillis()
        // Set only when the work block runs to its last line; it stays null when the run is
        // skipped or the block stops early.
        var taskTookMillis: Long? = null

        //
        // Skip the work if the last run is within the shortest duration for UNCONSTRAINED.
        //
        val shortestDuration = workEventInfo.provideShortestDuration(ConstraintWorkerEvent.UNCONSTRAINED)
        // Millis elapsed since the last run.
        val untilMillis = System.currentTimeMillis() - lastRun


        // A lastRun of 0 means no run yet, so the first call always runs. The window is always the
        // UNCONSTRAINED duration, whatever event was passed in. Example: with a 900000 ms window,
        // a last run 600000 ms ago is skipped and one 900001 ms ago runs.
        if (lastRun != 0L && untilMillis <= shortestDuration) {
            XLog.i("will NOT run")
        } else {
            XLog.i("will run")

            SafeActionUtils.tryCatchThrowable(priority = 7) {
                val startInner = System.currentTimeMillis()

                val constraintWork = ConstraintWork(context.applicationContext, db,
                                                    workSettings = workSettings,
                                                    constraintWorkerEvent = constraintWorkerEvent,
                                                    workEventInfo = workEventInfo)
                ConstraintWork.doAllEligibleWork(constraintWork,
                                                 shouldRunConstraintWorkActions = shouldRunConstraintWorkActions)
                taskTookMillis = System.currentTimeMillis() - startInner
            }

            // Stamped after the block returns, so a run that stops early inside it still opens a
            // new skip window.
            lastRun = System.currentTimeMillis()
        }

        // Runs on both the skip path and the run path, before the duration is returned.
        actionAfter()

        // Falls back to the time since entry, so a skipped run returns only the few millis spent
        // checking.
        return taskTookMillis ?: (System.currentTimeMillis() - start)
    }

}
