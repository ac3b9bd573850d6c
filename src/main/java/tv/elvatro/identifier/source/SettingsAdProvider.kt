/*
 * Builds an AdvertisingId from the secure system settings "advertising_id" and
 * "limit_ad_tracking".
 */
package tv.elvatro.identifier.source

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import tv.elvatro.identifier.AdvertisingId
import tv.elvatro.extractor.api.ProviderFactory

object SettingsAdProvider : ProviderFactory {

    /**
     * A missing setting fails here, because the nullable platform result is checked against the
     * non-null String return type.
     */
    private fun readAdvertisingId(resolver: ContentResolver): String =
        Settings.Secure.getString(resolver, "advertising_id")

    private fun readLimitAdTracking(resolver: ContentResolver) =
        Settings.Secure.getInt(resolver, "limit_ad_tracking", -1)

    override fun create(context: Context): AdvertisingId {
        val resolver = context.contentResolver
        val id = readAdvertisingId(resolver)
        val limitAdTracking = readLimitAdTracking(resolver)
        // require throws IllegalArgumentException for an empty ID, or when the tracking setting is
        // absent and getInt returned the -1 default.
        require(id.length > 0 && limitAdTracking != -1)
        // Any non-zero value, for example 1, means tracking is limited.
        val trackingLimited = limitAdTracking != 0
        return AdvertisingId(id, trackingLimited)
    }
}
