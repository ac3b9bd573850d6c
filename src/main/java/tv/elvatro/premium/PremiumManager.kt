package tv.elvatro.premium

import tv.elvatro.event.Events

/**
 * Holds the purchase state reported by the billing listener (PremiumController) and posts a
 * PurchaseState event when the purchase changes.
 */
object PremiumManager {

    private var premium = false
    private var purchased = false
    private var billingAvailable = false

    @JvmStatic
    fun isPremium() = premium

    @JvmStatic
    fun isPurchased() = purchased

    @JvmStatic
    fun isBillingAvailable() = billingAvailable

    @JvmStatic
    fun setBillingAvailable(available: Boolean) {
        billingAvailable = available
    }

    @JvmStatic
    fun setState(isPremium: Boolean, isPurchased: Boolean) {
        val changed = purchased != isPurchased
        premium = isPremium
        purchased = isPurchased
        if (changed) {
            Events.post(if (isPurchased) PurchaseState.PURCHASED else PurchaseState.NON_PURCHASED)
        }
    }
}
