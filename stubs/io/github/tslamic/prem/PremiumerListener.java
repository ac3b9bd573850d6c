// Stand-in for the prem billing library's listener (io.github.tslamic.prem), not served.
package io.github.tslamic.prem;

public interface PremiumerListener {
    void onShowAds();

    void onHideAds();

    void onBillingAvailable();

    void onBillingUnavailable();

    void onPurchaseRequestFailed();
}
