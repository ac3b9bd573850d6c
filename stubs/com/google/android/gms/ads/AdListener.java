// Stand-in for AdMob (com.google.android.gms.ads, play-services-ads), an ad service not served: loads no ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdLoaded() {}
}
