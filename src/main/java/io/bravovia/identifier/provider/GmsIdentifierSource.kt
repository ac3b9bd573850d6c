/*
 * Reads the Google Play services advertising id and its limit-tracking flag into an AdInfo; a null
 * info object throws a plain Exception, and a null or empty id throws IllegalArgumentException
 * from require.
 */
package io.bravovia.identifier.provider

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.bravovia.identifier.AdInfo
import io.bravovia.identifier.provider2.IdentifierProvider

internal object GmsIdentifierSource : IdentifierProvider {
    override fun getIdentifier(context: Context) = AdvertisingIdClient
        .getAdvertisingIdInfo(context)
        ?.let {
            val advertisingId = it.id
            require(!advertisingId.isNullOrEmpty())
            AdInfo(
                advertisingId,
                it.isLimitAdTrackingEnabled
            )
        }
        ?: throw Exception()
}
