/*
 * Collects a description of the host app: its package name, location features, requested
 * permissions and version data from PackageInfo.
 */
package io.bravovia.models

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.bravovia.util.compatVersionCode
import io.bravovia.util.getPackageInfo
import io.bravovia.utils.PermissionLister

@JsonClass(generateAdapter = true)
data class ClientInfo(
    @Json(name = "appId") val appId: String,
    @Json(name = "features") var features: ClientFeatures,
    @Json(name = "permissions") val permissions: List<String>,
    @Json(name = "version") val version: Long?,
    @Json(name = "versionName") val versionName: String?
) {
    companion object {
        fun create(context: Context): ClientInfo {
            // Flags 0 asks for no extra PackageInfo fields; the result may be null, in which case
            // version and versionName are set to null.
            val packageInfo = context.getPackageInfo(
                0
            )
            val appId = context.packageName

            return ClientInfo(
                appId,
                ClientFeatures.create(context),
                PermissionLister.getRequestedPermissions(context),
                packageInfo?.compatVersionCode,
                packageInfo?.versionName
            )
        }
    }
}
