/*
 * Builds an AdvertisingId from the Play Services advertising ID client, copying its ID and
 * limit-ad-tracking flag. getAdvertisingIdInfo blocks, so it must run off the main thread.
 */
package tv.elvatro.identifier.source

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import tv.elvatro.identifier.AdvertisingId
import tv.elvatro.extractor.api.ProviderFactory

object PlayServicesAdProvider : ProviderFactory {

    override fun create(context: Context) =
        AdvertisingIdClient
            .getAdvertisingIdInfo(context)
            .let { AdvertisingId(it.id, it.isLimitAdTrackingEnabled) }
}
