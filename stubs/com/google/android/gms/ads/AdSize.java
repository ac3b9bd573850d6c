// Stand-in for AdMob (com.google.android.gms.ads, play-services-ads), an ad service not served: loads no ad.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {}
}
