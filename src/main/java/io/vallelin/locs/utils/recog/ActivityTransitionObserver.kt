/*
 * Lets BaseReceiverTaskObserver follow activity transition updates. Requesting and removing
 * updates go through an ActivityTransitionHelper built from the given request. That helper's
 * pending intent broadcasts an Intent carrying ACTION, provideIntentFilter listens for the same
 * ACTION, and convert extracts an ActivityTransitionResult from each received intent.
 */
package io.vallelin.locs.utils.recog

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter

import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.tasks.Task

import io.vallelin.locs.state.base.BaseReceiverTaskObserver

import java.util.concurrent.TimeUnit

class ActivityTransitionObserver(activityTransitionRequest: ActivityTransitionRequest,
                                 pendingIntentFlag: Int = PendingIntent.FLAG_CANCEL_CURRENT,
                                 timeoutMillis: Long = TimeUnit.SECONDS.toMillis(15))
    : BaseReceiverTaskObserver<Void, ActivityTransitionResult>(timeoutMillis = timeoutMillis) {

    /**
     * The bare ACTION intent replaces the helper's default ActivityReceiver intent, so broadcasts
     * go to whatever matches provideIntentFilter.
     */
    private val helper = ActivityTransitionHelper(
            activityTransitionRequest,
            ActivityTransitionHelper.makePendingIntent(Intent(ACTION), pendingIntentFlag)
    )

    override fun provideRemovalTask(): Task<Void> = helper.provideRemovalTask()

    override fun provideRequestTask(): Task<Void> = helper.provideRequestTask()

    override fun provideIntentFilter(): IntentFilter = IntentFilter(ACTION)

    /**
     * Both a null intent and an intent without a transition result yield null.
     */
    override fun convert(intent: Intent?): ActivityTransitionResult?
            = if (intent != null && ActivityTransitionResult.hasResult(intent)) {
                ActivityTransitionResult.extractResult(intent)
    } else null

    companion object {
        /**
         * The pending intent and the intent filter both read this constant, so they stay matched.
         */
        const val ACTION = "activityTransitionResultObserverKey"
    }
}
