/*
 * Builds a Premiumer for the "premium" SKU. Its listener first records billing availability in
 * PremiumManager, then passes the callback on to the given listener, which is a new
 * PremiumController by default.
 */
package tv.elvatro.premium

import android.content.Context
import io.github.tslamic.prem.Premiumer
import io.github.tslamic.prem.PremiumerBuilder
import io.github.tslamic.prem.PremiumerListener
import tv.elvatro.purchase.premium.PremiumController

/**
 * Builds the billing client for an activity; billing availability is recorded in PremiumManager.
 */
object PremiumerProvider {

    @JvmStatic
    @JvmOverloads
    fun create(context: Context, listener: PremiumerListener = PremiumController()): Premiumer {
        // Delegation forwards every other callback unchanged. Only these two are wrapped, so the
        // shared flag is already set when the listener runs.
        val tracking = object : PremiumerListener by listener {
            override fun onBillingAvailable() {
                PremiumManager.setBillingAvailable(true)
                listener.onBillingAvailable()
            }

            override fun onBillingUnavailable() {
                PremiumManager.setBillingAvailable(false)
                listener.onBillingUnavailable()
            }
        }
        return PremiumerBuilder.with(context)
            .sku("premium")
            .listener(tracking)
            .build()
    }
}
