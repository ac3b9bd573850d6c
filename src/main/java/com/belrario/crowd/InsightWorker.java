/*
 * Keeps one recurring background job alive by chaining one-shot WorkManager requests: each run
 * schedules the next run of this same class and then reports success, so the chain keeps going
 * only as long as every run reaches the enqueue call.
 */
package com.belrario.crowd;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.belrario.crowd.internal.WorkerSettings;

import java.util.concurrent.TimeUnit;

/**
 * Re-enqueues itself as unique work with an initial delay each time it runs.
 */
public class InsightWorker extends Worker {
    /**
     * The same string serves as the request tag and as the unique work name, so other code can
     * find this work either way.
     */
    private static final String WORK_TAG = "InsightWorker";
    public static final String WORK_NAME = WORK_TAG;

	private static final boolean DEBUG = false;


	public InsightWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {


        // REPLACE under the fixed unique name replaces any uncompleted work with this name, so
        // repeated runs never pile up parallel chains; the delay is read from
        // WorkerSettings.workerDelay in milliseconds on every run.
        WorkManager.getInstance(this.getApplicationContext()).enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(InsightWorker.class)
                        .addTag(WORK_TAG)
                        .setInitialDelay(WorkerSettings.workerDelay, TimeUnit.MILLISECONDS)
                        .build()
        );


	    return Result.success();
    }



}
