// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service not served: no SDK runs.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {}

    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    public static void initialize(Context context) {}

    public static boolean isInitialized(Context context) {
        return false;
    }
}
