// Stand-in for AdMob (com.google.android.gms.ads, play-services-ads), an ad service not served: loads no ad.
package com.google.android.gms.ads;

public class LoadAdError {
    public LoadAdError(int code, String message) {
    }
}
