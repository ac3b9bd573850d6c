/*
 * Drives an SDK's initialize, start and resume calls from a job service that has two entry paths.
 * On API 25 and below it also acts as a started service: onStartCommand registers a local stop
 * receiver and posts initialize-or-start work, and onDestroy posts a resume unless a stop
 * broadcast arrived first. On the job path, onStartJob posts work that starts the SDK or sends it
 * to background running, records the branch taken in jobState, and schedules a later completion or
 * finish task. The flags are shared with the posted runnables. resetState clears them and calls
 * jobFinished with the saved JobParameters.
 */
package com.raltatia.sdk.framework;

import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.raltatia.AppState;
import com.raltatia.AppStateMonitor;
import com.raltatia.BaseJobService;
import com.raltatia.ConfigStore;
import com.raltatia.FinishJobTask;
import com.raltatia.JobCompletionCheck;
import com.raltatia.LocalBroadcasts;
import com.raltatia.SdkGlobals;
import com.raltatia.SdkSettings;
import com.raltatia.SdkStatus;
import com.raltatia.TaskRunner;

public class AnaSDKService extends BaseJobService {
    public static final int DEFAULT_EXTRA = 0;

    /**
     * Keeps the local receiver from being registered twice or unregistered when it was never
     * registered; onStartCommand sets it, and the stop receiver and onDestroy clear it.
     */
    public boolean receiverRegistered = false;
    /**
     * Set only by a stop broadcast. onDestroy reads it to skip resuming the SDK, then clears it
     * for the next service start.
     */
    public boolean serviceStopped = false;
    public JobParameters jobParams = null;
    /**
     * On a stop broadcast, the receiver unregisters itself first, so a second broadcast finds
     * nothing registered. It then marks the service stopped and calls stopSelf. Any exception is
     * swallowed.
     */
    public final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (receiverRegistered) {
                    LocalBroadcasts.getInstance(context).unregisterReceiver(stopReceiver);
                    receiverRegistered = false;
                }

                serviceStopped = true;
                stopSelf();
            } catch (Exception e) {

            }
        }
    };

    public boolean jobRunning = false;
    public boolean initialized = false;
    public boolean finishing = false;
    /**
     * Records the branch onStartJob took: 0 means nothing further is pending, 1 means a start was
     * requested, and 2 means a background run was requested. Any nonzero value schedules a
     * completion check.
     */
    public short jobState = 0;
    /**
     * This empty callback is installed into JobCoordinator while a job runs. resetState sets
     * JobCoordinator.callback back to null.
     */
    public JobCoordinator.Callback callback = new JobCoordinator.Callback() {};

    @Override
    public void onDestroy() {
        try {
            // On API levels above 25, destruction triggers neither the resume nor the receiver
            // cleanup.
            if (Build.VERSION.SDK_INT <= 25) {
                final boolean stopped = serviceStopped;
                TaskRunner.postTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The SDK flags are read when the task runs; serviceStopped is taken
                            // before it is cleared below. The SDK is resumed only if it is
                            // initialized and started and no stop broadcast had set serviceStopped.
                            if (!stopped && SdkStatus.initialized) {
                                if (SdkStatus.started) {
                                    SdkController.resume(true, true);
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });

                Context context = getApplicationContext();

                // Unregistering here means the next onStartCommand registers the receiver afresh
                // instead of leaving it attached to a destroyed service.
                if (receiverRegistered) {
                    LocalBroadcasts.getInstance(context).unregisterReceiver(stopReceiver);
                    receiverRegistered = false;
                }

                serviceStopped = false;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Newer API levels skip the local receiver and the SDK start, leaving the command to the
        // base class.
        if (Build.VERSION.SDK_INT > 25) {
            return super.onStartCommand(intent, flags, startId);
        } else {
            try {
                Context context = getApplicationContext();
                if (!receiverRegistered) {
                    SdkSettings settings = SdkGlobals.settings;
                    IntentFilter stopServiceIntent = new IntentFilter("NAT_4");
                    LocalBroadcasts.getInstance(context).registerReceiver(stopReceiver, stopServiceIntent);
                    receiverRegistered = true;
                }

                TaskRunner.postTask(new Runnable() {
                    @Override
                    public void run() {
                        // If the SDK is not yet initialized, it is initialized from the stored
                        // config with launchedFromService false. Otherwise it is started with
                        // launchedFromService true, after supplying a context if none is set.
                        if (!SdkStatus.initialized) {
                            try {
                                SdkEnvironment.launchedFromService = false;
                                SdkController.initialize(ConfigStore.read(getApplicationContext()), getApplication(), true, true);
                            } catch (Exception e) {

                            }
                        } else {
                            try {
                                boolean serviceRunning = SdkController.running;
                                if (!SdkStatus.initialized) {
                                    throw new TUException("Initialization Exception");
                                }

                                if (SdkEnvironment.context == null) {
                                    SdkEnvironment.context = getApplicationContext();
                                }
                                SdkEnvironment.launchedFromService = true;
                                SdkController.start(true);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    }
                });
                // START_STICKY lets the system recreate the service after it is killed.
                // START_NOT_STICKY is returned only if the setup above threw.
                return START_STICKY;
            } catch (Exception e) {
            }

            return START_NOT_STICKY;
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Saved so that resetState can later pass these parameters to jobFinished.
        jobParams = jobParameters;

        TaskRunner.postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    jobRunning = true;
                    // The callback is installed before onJobStarted so the coordinator has it
                    // during that call.
                    JobCoordinator.callback = callback;
                    JobCoordinator.onJobStarted(getApplicationContext());
                    if (SdkStatus.initialized) {
                        if (SdkEnvironment.context == null) {
                            SdkEnvironment.context = getApplicationContext();
                        }
                        SdkEnvironment.launchedFromService = true;

                        // Branch example: initialized but not started gives jobState 1 and a
                        // start. Started with the app state equal to BACKGROUND gives 2 and a
                        // background run. Started in any other state gives 0.
                        if (!SdkStatus.started) {
                            jobState = 1;
                            SdkController.start(true);
                        } else if (AppStateMonitor.currentState == AppState.BACKGROUND.getValue()) {
                            jobState = 2;
                            SdkController.runInBackground(false, false, false);
                        } else {
                            jobState = 0;
                        }

                        // With nothing pending, the job finishes at once. Otherwise
                        // JobCompletionCheck runs after 30 * 1000 = 30000 ms.
                        if (jobState == 0) {
                            resetState();
                        } else {
                            TaskRunner.postTaskDelayed(new JobCompletionCheck(AnaSDKService.this, false), 30 * 1000);
                        }
                    } else {
                        // Uninitialized SDK: the coordinator is marked inactive and told the job
                        // stopped, and FinishJobTask runs after 3 * 1000 = 3000 ms.
                        SdkEnvironment.launchedFromService = false;
                        JobCoordinator.active = false;
                        JobCoordinator.onJobStopped(getApplicationContext());

                        TaskRunner.postTaskDelayed(new FinishJobTask(AnaSDKService.this), 3 * 1000);
                    }
                } catch (Exception e) {
                    try {
                        // If anything fails, the state is reset so the job is still reported
                        // finished instead of staying open.
                        resetState();
                    } catch (Exception e1) {

                    }
                }
            }
        });

        // Returning true tells the system the work continues on another thread, so the job stays
        // active until jobFinished is called.
        return true;
    }

    /**
     * Clears every job flag and the coordinator callback, then reports the job done with
     * needsReschedule false. Exceptions, including those from jobFinished, are swallowed.
     */
    public final void resetState() {
        try {
            JobCoordinator.callback = null;
            jobRunning = false;
            initialized = false;
            finishing = false;
            jobState = 0;

            jobFinished(jobParams, false);
        } catch (Exception e) {

        }
    }

    /**
     * Returning false asks the system not to reschedule a job it stops early.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
