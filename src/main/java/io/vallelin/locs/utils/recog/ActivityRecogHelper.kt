package io.vallelin.locs.utils.recog

import android.app.PendingIntent
import android.content.Intent

import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.tasks.Task

import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.state.base.TaskContract
import io.vallelin.persistence.db.entity.ActivityRecognitionEntity

import java.util.concurrent.TimeUnit

/**
 * A removal only cancels updates registered with this same PendingIntent, so one helper should
 * handle both the request and the removal.
 */
class ActivityRecogHelper(private val pendingIntent: PendingIntent,
                          private val detectionIntervalMillis: Long)
    : TaskContract<Void> {

    /**
     * The client is built from the application context, so the helper keeps no Activity alive.
     */
    val client: ActivityRecognitionClient = ActivityRecognition.getClient(ContextProvider.applicationContext)

    /**
     * The overridden method [awaitTask] from the [TaskContract] interface
     *
     * @param task Task<Void>
     * @param timeoutMillis Long
     * @param onSuccess Function0<Unit>
     * @param onError Function1<Throwable, Unit>
     */
    override fun awaitTask(task: Task<Void>, timeoutMillis: Long, onSuccess: () -> Unit,
                           onError: (Throwable) -> Unit) {
        super.awaitTask(task, timeoutMillis, onSuccess, onError)
    }

    /** @return Task<Void>  - see [provideRemovalTask] in the [TaskContract] interface */
    override fun provideRemovalTask(): Task<Void> = client.removeActivityUpdates(pendingIntent)

    /** @return Task<Void>  - see [provideRequestTask] in the [TaskContract] interface */
    override fun provideRequestTask(): Task<Void>
            = client.requestActivityUpdates(detectionIntervalMillis, pendingIntent)

    /**
     * Remove the activity updates and await the task for up to 10 seconds.
     *
     * @param onSuccess Function0<Unit> (invoked once the task has been completed)
     * @param onError Function1<Throwable, Unit> (invoked if the task fails or times out)
     */
    fun removeUpdates(onSuccess: () -> Unit,
                      onError: (Throwable) -> Unit) {

        // TimeUnit gives 10 000 ms here, which is shorter than the observers' default of 15 s.
        awaitTask(provideRemovalTask(), TimeUnit.SECONDS.toMillis(10), onSuccess, onError)
    }

    /**
     * Request the activity updates and await the task for up to 10 seconds.
     *
     * @param onSuccess Function0<Unit> (invoked once the task has been completed)
     * @param onError Function1<Throwable, Unit> (invoked if the task fails or times out)
     */
    fun requestUpdates(onSuccess: () -> Unit,
                       onError: (Throwable) -> Unit) {

        awaitTask(provideRequestTask(), TimeUnit.SECONDS.toMillis(10), onSuccess, onError)
    }

    companion object {

        /**
         * A request code of 1010, against 1011 in ActivityTransitionHelper, keeps the two
         * PendingIntents distinct even when their intents are equal. Cancelling or replacing one
         * therefore leaves the other alone.
         */
        const val REQUEST_CODE = 1010

        /**
         * Make a PendingIntent - [ActivityReceiver] is the receiver used by default.
         * @param intent Intent
         * @param flags Int
         * @return PendingIntent
         */
        fun makePendingIntent(intent: Intent = Intent(ContextProvider.applicationContext, ActivityReceiver::class.java),
                              flags: Int): PendingIntent = PendingIntent
                .getBroadcast(ContextProvider.applicationContext, REQUEST_CODE, intent, flags)

        /**
         * Take the received [ActivityRecognitionResult] object, build an entity
         * from it and insert it into the DB.
         * @param result ActivityRecognitionResult
         */
        fun handleResult(result: ActivityRecognitionResult) {

            // The insert runs on the caller's thread. ActivityReceiver reaches this call from
            // inside ThreadUtils.execute.
            EntityFinder.getAppDatabase().activityRecognitionDao()
                        .insert(ActivityRecognitionEntity.build(result))
        }
    }
}
