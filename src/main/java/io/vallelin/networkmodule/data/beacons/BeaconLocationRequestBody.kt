/*
 * Gson request body that carries one longitude and latitude pair, both defaulting to 0.0.
 */
package io.vallelin.networkmodule.data.beacons

import com.google.gson.annotations.SerializedName

data class BeaconLocationRequestBody(
        @SerializedName("longitude")
        val longitude: Double = 0.0,
        @SerializedName("latitude")
        val latitude: Double = 0.0
)
