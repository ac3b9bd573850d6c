// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service not served: no SDK runs.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {}

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
