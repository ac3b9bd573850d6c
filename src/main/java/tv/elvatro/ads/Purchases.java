/*
 * Reports whether ads apply by negating the premium purchase state from PremiumManager on every
 * call; this class stores nothing itself.
 */
package tv.elvatro.ads;

import tv.elvatro.premium.PremiumManager;

public final class Purchases {

    static {
        new Purchases();
    }

    private Purchases() {

    }

    public static final boolean isPurchased() {
        return PremiumManager.INSTANCE.isPurchased();
    }

    public static final boolean isNotPurchased() {
        return !isPurchased();
    }

    public static final boolean hasAds() {
        return isNotPurchased();
    }
}
