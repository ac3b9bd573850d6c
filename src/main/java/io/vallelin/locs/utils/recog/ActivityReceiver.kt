/*
 * Receives activity broadcasts and passes each intent to ThreadUtils.execute. There it pulls out
 * either an activity recognition result or an activity transition result, and hands that result to
 * the matching helper, which builds an entity and inserts it into the database.
 */
package io.vallelin.locs.utils.recog

import android.content.Context
import android.content.Intent

import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.ActivityTransitionResult

import io.vallelin.locs.receiver.BaseBroadcastReceiver
import io.vallelin.locs.utils.ThreadUtils

class ActivityReceiver: BaseBroadcastReceiver() {

    @Synchronized
    fun handleIntent(intent: Intent?) {
        var result: Any? = null

        if (intent != null) {
            result = intent.extractIfHasResult()
        }
        processResult(result)
    }

    @Synchronized
    fun processResult(result: Any?) {
        // A null result matches no branch and is dropped silently; this happens for a null intent
        // or an intent carrying neither kind of result.
        if (result is ActivityRecognitionResult)
            ActivityRecogHelper.handleResult(result)
        else if (result is ActivityTransitionResult)
            ActivityTransitionHelper.handleResult(result)
    }

    override fun doOnReceive(context: Context?, intent: Intent?) {
        ThreadUtils.execute { handleIntent(intent) }
    }
}
