/*
 * Runs initialization as a background job. It starts EntityFinder when needed, calls
 * AndroidValleLinHelper.initialize with the INIT event and blocks until each returned operation is
 * done. It then saves the run time and prunes finished work. A throwable inside initialization
 * turns the result into failure, but the time is saved and pruning runs either way.
 */
package io.vallelin.locs.initialize

import android.content.Context

import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import io.vallelin.locs.common.utils.tryCatchThrowable
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.utils.getSafely
import io.vallelin.locs.utils.provideInitFrequencyEnforcer
import io.vallelin.locs.utils.provideResultFailure
import io.vallelin.locs.utils.provideResultSuccess
import io.vallelin.locs.work.event.InitWorkEvent

class BasicInitializationWorker(
        context: Context,
        workerParameters: WorkerParameters
): Worker(context, workerParameters) {

    override fun doWork(): Result {
        // The result starts as success, and only the catch block below replaces it.
        var result = provideResultSuccess()

        tryCatchThrowable(
                logLevel = 7,
                tryThis = {
                    /* Start EntityFinder if it isn't initialized yet. */
                    EntityFinder.initIfNeeded(applicationContext)

                    /* Run initialization and wait for each of the returned operations. */
                    val operations = AndroidValleLinHelper(applicationContext).initialize(InitWorkEvent.INIT)
                    operations.forEach { operation ->
                        operation?.let {
                            // Null operations are skipped by the let, and each remaining one is
                            // awaited in turn on this worker thread.
                            it.getSafely()
                        }
                    }
                },
                catchThis = {
                    result = provideResultFailure()
                }
        )

        // This sits outside the try block, so a failed initialization still counts as a run for
        // the frequency enforcer.
        provideInitFrequencyEnforcer(applicationContext).saveTimeOfRun()
        /* Prune finished work. */
        WorkManager.getInstance().pruneWork().getSafely()

        return result
    }
}
