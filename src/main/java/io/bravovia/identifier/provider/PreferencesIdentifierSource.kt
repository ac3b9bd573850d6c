/*
 * Supplies an AdInfo whose id is a random UUID kept under the "uuid" key of the private
 * "io.bravovia" preferences, with ad tracking always reported as not limited.
 */
package io.bravovia.identifier.provider

import android.content.Context
import io.bravovia.identifier.AdInfo
import io.bravovia.identifier.provider2.IdentifierProvider
import io.bravovia.util.getOrPutString
import java.util.UUID

/** Generates and persists an ad id in SharedPreferences  */
internal object PreferencesIdentifierSource : IdentifierProvider {

    override fun getIdentifier(context: Context): AdInfo {
        val adId = context
            .getSharedPreferences("io.bravovia", Context.MODE_PRIVATE)
            .getOrPutString(
                "uuid",
                { UUID.randomUUID().toString() }
            )

        return AdInfo(
            adId,
            false
        )
    }
}
