package tv.elvatro.purchase.premium;

import io.github.tslamic.prem.e_2;

import tv.elvatro.premium.PremiumManager;

public class PremiumController extends e_2 {

    public void onPurchased() {
    }

    /**
     * The only path that records isPremium as true, and it records not purchased.
     */
    public void grantPremium() {
        applyState(true, false);
    }

    private void applyState(boolean isPremium, boolean isPurchased) {
        PremiumManager.INSTANCE.setState(isPremium, isPurchased);
    }

    /**
     * onPurchased runs before the state is stored, and only for true.
     */
    private void updatePurchase(boolean purchased) {
        if (purchased) {
            onPurchased();
        }

        setPurchased(purchased);
    }

    @Override
    public void a() {
        updatePurchase(true);
    }

    @Override
    public void b() {
        grantPremium();
    }

    @Override
    public void c() {
        updatePurchase(false);
    }

    public void setPurchased(boolean purchased) {
        applyState(false, purchased);
    }

}
