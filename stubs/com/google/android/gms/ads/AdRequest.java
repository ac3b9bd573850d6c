// Stand-in for AdMob (com.google.android.gms.ads, play-services-ads), an ad service not served: loads no ad.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
