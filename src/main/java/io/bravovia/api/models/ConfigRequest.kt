/*
 * Request body for fetching config, serialized by Moshi. create gathers client and device info
 * plus the advertising identifier, suspending while the identifier is fetched.
 */
package io.bravovia.api.models

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tv.elvatro.identifier.AdvertisingIdManager as IdentifierManager
import io.bravovia.models.ClientInfo
import io.bravovia.models.DeviceInfo

@JsonClass(generateAdapter = true)
data class ConfigRequest(
        @Json(name = "client") val client: ClientInfo,
        @Json(name = "device") val device: DeviceInfo,
        @Json(name = "key") val key: String,
        @Json(name = "uid") val uid: String,
        @Json(name = "version") val version: String) {

    companion object {
        suspend fun create(context: Context, key: String): ConfigRequest {
            val adInfo = IdentifierManager.fetchAsync(context).await()
            // A null result or null id leaves uid null, and requireNotNull below then throws
            // IllegalArgumentException, so no request is built without an identifier.
            val uid = adInfo?.id

            // The version is a fixed literal sent with every request.
            return ConfigRequest(
                    client = ClientInfo.create(context),
                    device = DeviceInfo.create(),
                    key = key,
                    uid = requireNotNull(uid),
                    version = "0.5.2-beta01")
        }
    }
}
