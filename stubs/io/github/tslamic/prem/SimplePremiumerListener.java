// Stand-in for the prem billing library's empty listener (io.github.tslamic.prem), not served.
package io.github.tslamic.prem;

public class SimplePremiumerListener implements PremiumerListener {
    @Override public void onShowAds() {}

    @Override public void onHideAds() {}

    @Override public void onBillingAvailable() {}

    @Override public void onBillingUnavailable() {}

    @Override public void onPurchaseRequestFailed() {}
}
