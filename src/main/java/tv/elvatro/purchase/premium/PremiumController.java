/*
 * Maps billing callbacks onto PremiumManager state: hiding ads sets premium and purchased both
 * true, showing ads sets both false, and unavailable billing grants premium without marking a
 * purchase.
 */
package tv.elvatro.purchase.premium;

import io.github.tslamic.prem.SimplePremiumerListener;

import tv.elvatro.premium.PremiumManager;

public class PremiumController extends SimplePremiumerListener {

    public void onPurchased() {
    }

    public void grantPremium() {
        applyState(true, false);
    }

    private void applyState(boolean isPremium, boolean isPurchased) {
        PremiumManager.INSTANCE.setState(isPremium, isPurchased);
    }

    private void updatePurchase(boolean purchased) {
        // onPurchased, empty here, runs only for a true value and before the state is written, so
        // an override sees the purchase first.
        if (purchased) {
            onPurchased();
        }

        setPurchased(purchased);
    }

    @Override
    public void onHideAds() {
        updatePurchase(true);
    }

    @Override
    public void onBillingUnavailable() {
        grantPremium();
    }

    @Override
    public void onShowAds() {
        updatePurchase(false);
    }

    public void setPurchased(boolean purchased) {
        applyState(purchased, purchased);
    }

}
