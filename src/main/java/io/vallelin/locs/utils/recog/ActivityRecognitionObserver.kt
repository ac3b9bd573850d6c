/*
 * Lets BaseReceiverTaskObserver follow activity recognition updates through a private broadcast
 * action. The helper's pending intent broadcasts an Intent with ACTION, provideIntentFilter
 * matches that same ACTION, and convert turns each received intent into an
 * ActivityRecognitionResult. Requesting and removing updates is delegated to ActivityRecogHelper.
 * The timeout, 15 seconds by default, goes to the base class.
 */
package io.vallelin.locs.utils.recog

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter

import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.tasks.Task

import io.vallelin.locs.state.base.BaseReceiverTaskObserver

import java.util.concurrent.TimeUnit

class ActivityRecognitionObserver(detectionIntervalMillis: Long,
                                  pendingIntentFlag: Int = PendingIntent.FLAG_CANCEL_CURRENT,
                                  timeoutMillis: Long = TimeUnit.SECONDS.toMillis(15))
    : BaseReceiverTaskObserver<Void, ActivityRecognitionResult>(timeoutMillis = timeoutMillis) {

    /**
     * The pending intent wraps the bare ACTION intent rather than the helper's default
     * ActivityReceiver intent, so results are routed by action.
     */
    private val helper = ActivityRecogHelper(
            ActivityRecogHelper.makePendingIntent(Intent(ACTION), pendingIntentFlag),
            detectionIntervalMillis
    )

    override fun provideRemovalTask(): Task<Void> = helper.provideRemovalTask()

    override fun provideRequestTask(): Task<Void> = helper.provideRequestTask()

    override fun provideIntentFilter(): IntentFilter = IntentFilter(ACTION)

    /**
     * Both a null intent and an intent without a recognition result yield null.
     */
    override fun convert(intent: Intent?): ActivityRecognitionResult?
            = if (intent != null && ActivityRecognitionResult.hasResult(intent)) {
                ActivityRecognitionResult.extractResult(intent)
    } else null

    companion object {
        const val ACTION = "activityResultObserverKey"
    }
}
