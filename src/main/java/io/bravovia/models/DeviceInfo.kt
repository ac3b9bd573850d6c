/*
 * Describes the device by manufacturer, model and SDK level, with Moshi JSON names; create reads
 * the values from Build.
 */
package io.bravovia.models

import android.os.Build
import com.squareup.moshi.Json

data class DeviceInfo(
    @Json(name = "manufacturer") val manufacturer: String,
    @Json(name = "model") val model: String,
    @Json(name = "sdk") val sdk: Int
) {
    companion object {
        fun create() = DeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT)
    }
}
