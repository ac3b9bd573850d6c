/*
 * Gson model of one beacon entry, holding the uuid, major and minor as strings, two coordinate
 * pairs, an accuracy and a distance. The string fields default to empty, while the numeric fields
 * have no defaults and must be passed explicitly, though null is accepted.
 */
package io.vallelin.networkmodule.data.beacons

import com.google.gson.annotations.SerializedName

data class BeaconParams(
        @SerializedName("uuid")
        val uuid: String? = "",
        @SerializedName("major")
        val major: String? = "",
        @SerializedName("minor")
        val minor: String? = "",
        @SerializedName("latitude")
        val latitude: Double?,
        @SerializedName("longitude")
        val longitude: Double?,
        @SerializedName("mumm")
        val mumm: String? = "",
        @SerializedName("avg_horizontal_accuracy")
        val avgHorizontalAccuracy: Double?,
        @SerializedName("geo_latitude")
        val geoLatitude: Double?,
        @SerializedName("geo_longitude")
        val geoLongitude: Double?,
        @SerializedName("geo_distance")
        val geoDistance: Double?
)
