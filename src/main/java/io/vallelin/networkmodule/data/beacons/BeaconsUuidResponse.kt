/*
 * Gson response that holds a list of uuid strings, empty by default.
 */
package io.vallelin.networkmodule.data.beacons

import com.google.gson.annotations.SerializedName

data class BeaconsUuidResponse(
        @SerializedName("uuids")
        val uuids: List<String>? = emptyList()
)
