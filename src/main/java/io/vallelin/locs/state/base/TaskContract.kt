package io.vallelin.locs.state.base

import com.google.android.gms.tasks.Task

/**
 * Only the two task providers need overriding; awaitTask has a default body.
 */
interface TaskContract<TASK_RESULT> {

    /**
     * For when you're turning off your listener -- e.g. if you registered a
     * [ActivityRecognitionClient.requestActivityUpdates] task call, use your
     * same [PendingIntent] to stop (e.g. [ActivityRecognitionClient.removeActivityUpdates]).
     */
    fun provideRemovalTask(): Task<TASK_RESULT>

    /**
     * This is used to register your basic listener, create and return your
     * task, and await for completion. Typically, you'll want to return your values
     * via your [BroadcastReceiver].
     */
    fun provideRequestTask(): Task<TASK_RESULT>

    /**
     * Awaits the task through [TasksHelper.awaitTask], which handles `onSuccess`
     * and `onError`.
     */
    fun awaitTask(
        task: Task<TASK_RESULT>,
        timeoutMillis: Long,

        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {}) {

        // timeoutMillis passes through unchanged; BaseReceiverTaskObserver defaults it to 15000
        // ms. The default callbacks ignore the outcome.
        TasksHelper.awaitTask(task, timeoutMillis, onSuccess, onError)
    }
}
