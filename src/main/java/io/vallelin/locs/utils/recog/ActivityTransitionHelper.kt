package io.vallelin.locs.utils.recog

import android.app.PendingIntent
import android.content.Intent

import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.tasks.Task

import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.state.base.TaskContract
import io.vallelin.persistence.db.dao.ActivityTransitionDao
import io.vallelin.persistence.db.entity.ActivityTransitionEntity

import java.util.concurrent.TimeUnit

/**
 * Request and PendingIntent are fixed at construction. A removal only matches transition updates
 * registered with this same PendingIntent.
 */
class ActivityTransitionHelper(private val activityTransitionRequest: ActivityTransitionRequest,
                               private val pendingIntent: PendingIntent)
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
    override fun provideRemovalTask(): Task<Void> = client.removeActivityTransitionUpdates(pendingIntent)

    /** @return Task<Void>  - see [provideRequestTask] in the [TaskContract] interface */
    override fun provideRequestTask(): Task<Void>
            = client.requestActivityTransitionUpdates(activityTransitionRequest, pendingIntent)

    /**
     * Remove the activity transition updates and await the task for up to 10 seconds.
     *
     * @param onSuccess Function0<Unit> (invoked once the task has been completed)
     * @param onError Function1<Throwable, Unit> (invoked if the task fails or times out)
     */
    fun removeTransitionUpdates(onSuccess: () -> Unit,
                                onError: (Throwable) -> Unit) {

        // TimeUnit gives 10 000 ms, so onError fires if the removal has not completed within that
        // time.
        awaitTask(provideRemovalTask(), TimeUnit.SECONDS.toMillis(10), onSuccess, onError)
    }

    /**
     * Request the activity transition updates and await the task for up to 10 seconds.
     *
     * @param onSuccess Function0<Unit> (invoked once the task has been completed)
     * @param onError Function1<Throwable, Unit> (invoked if the task fails or times out)
     */
    fun requestTransitionUpdates(onSuccess: () -> Unit,
                                 onError: (Throwable) -> Unit) {

        // This uses the same 10 000 ms limit as removal, which is shorter than the observer's
        // default of 15 s.
        awaitTask(provideRequestTask(), TimeUnit.SECONDS.toMillis(10), onSuccess, onError)
    }

    companion object {

        /**
         * A request code of 1011, distinct from ActivityRecogHelper's 1010, means
         * FLAG_CANCEL_CURRENT on one PendingIntent never cancels the other.
         */
        const val REQUEST_CODE = 1011

        /**
         * Take the received [ActivityTransitionResult] object, build an entity
         * from it and insert it into the DB.
         *
         * @param activityTransitionDao ActivityTransitionDao - allow an option to inject for tests
         * @param result ActivityTransitionResult - the response provided by Google Play Services
         */
        fun handleResult(
                result: ActivityTransitionResult,
                activityTransitionDao: ActivityTransitionDao
                                            = EntityFinder.getAppDatabase().activityTransitionDao()) {

            // The default dao comes from the app database and is resolved on each call that omits
            // it. Passing a dao avoids touching the database.
            activityTransitionDao.insert(ActivityTransitionEntity.build(result))
        }

        /**
         * Make a PendingIntent - [ActivityReceiver] is the receiver used by default.
         * @param intent Intent
         * @param flags Int
         * @return PendingIntent
         */
        fun makePendingIntent(intent: Intent = Intent(ContextProvider.applicationContext, ActivityReceiver::class.java),
                              flags: Int): PendingIntent = PendingIntent
                .getBroadcast(ContextProvider.applicationContext, REQUEST_CODE, intent, flags)
    }
}
