/*
 * Builds an AdInfo from the advertising_id string and limit_ad_tracking integer in
 * Settings.Secure, throwing IllegalArgumentException when either is absent.
 */
package io.bravovia.identifier.provider

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import io.bravovia.identifier.AdInfo
import io.bravovia.identifier.provider2.IdentifierProvider

/** Generates ad info from known public attributes from [Settings.Secure]  */
internal object SettingsIdentifierSource : IdentifierProvider {
    override fun getIdentifier(context: Context): AdInfo {
        val contentResolver = context.contentResolver
        val id = getAdvertisingId(contentResolver)
        val limitAdTracking = getLimitAdTracking(contentResolver)

        require(!id.isNullOrEmpty())
        // -1 is the default passed in getLimitAdTracking, so it means the setting is missing; of
        // the stored values, 0 maps to false and any other, e.g. 1, maps to true.
        require(limitAdTracking != -1)

        return AdInfo(
            id,
            limitAdTracking != 0
        )
    }

    private fun getAdvertisingId(contentResolver: ContentResolver): String? {
        return Settings.Secure.getString(contentResolver, "advertising_id")
    }

    private fun getLimitAdTracking(contentResolver: ContentResolver): Int {
        return Settings.Secure.getInt(contentResolver, "limit_ad_tracking", -1)
    }
}
