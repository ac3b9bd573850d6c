/*
 * Records two location capabilities of the app as JSON booleans.
 */
package io.bravovia.models

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.bravovia.utils.LocationAwareContext

@JsonClass(generateAdapter = true)
data class ClientFeatures(
    @Json(name = "coarseLocation") val coarseLocation: Boolean,
    @Json(name = "gpsLocation") val gpsLocation: Boolean
) {
    companion object {
        /**
         * coarseLocation comes from hasCoarseLocationPermission and gpsLocation from
         * isGpsLocationEnabled on a LocationAwareContext wrapping the given context.
         */
        fun create(context: Context): ClientFeatures {
            val locationAwareContext = LocationAwareContext(context)
            return ClientFeatures(
                locationAwareContext.hasCoarseLocationPermission(),
                locationAwareContext.isGpsLocationEnabled()
            )
        }
    }
}
