@file:JvmName("ActivityReceiverKt")

package io.vallelin.locs.utils.recog

import android.content.Intent

import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.ActivityTransitionResult

/**
 * Extract an object of [ActivityRecognitionResult] or [ActivityTransitionResult]
 * from the given [Intent].
 *
 * @receiver Intent
 * @return Any?
 */
fun Intent.extractIfHasResult() : Any? {

    // Recognition is checked first. Null is returned if the intent carries neither result type or
    // if extraction yields null.
    if (ActivityRecognitionResult.hasResult(this)) {
        ActivityRecognitionResult.extractResult(this)?.let { return it }
    } else if (ActivityTransitionResult.hasResult(this)) {
        ActivityTransitionResult.extractResult(this)?.let { return it }
    }
    return null
}
