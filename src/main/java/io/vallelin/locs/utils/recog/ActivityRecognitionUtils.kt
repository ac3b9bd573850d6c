/*
 * Turns a comma separated string of activity type numbers into the supported transition activity
 * types. It drops pieces that are not integers, then drops any type missing from
 * supportedTransitionActivities.
 */
@file:JvmName("ActivityRecognitionUtils")

package io.vallelin.locs.utils.recog

import com.google.android.gms.location.DetectedActivity.IN_VEHICLE
import com.google.android.gms.location.DetectedActivity.ON_BICYCLE
import com.google.android.gms.location.DetectedActivity.RUNNING
import com.google.android.gms.location.DetectedActivity.STILL
import com.google.android.gms.location.DetectedActivity.WALKING

val supportedTransitionActivities: List<Int> = listOf(
        IN_VEHICLE,
        ON_BICYCLE,
        STILL,
        WALKING,
        RUNNING
)

/** Parse a comma separated list of activity types, keeping only the supported ones. */
fun asActRecogTransitionActivities(activitiesStr: String): List<Int> = activitiesStr.split(",").mapNotNull {

    // Pieces are not trimmed, so "a, 5" yields an empty list because both pieces fail toIntOrNull.
    // An empty string does the same.
    it.toIntOrNull()
}.filter { supportedTransitionActivities.contains(it) }
