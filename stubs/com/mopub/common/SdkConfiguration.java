// Stand-in for the MoPub SDK (com.mopub), an ad service: it contacts no server and loads no ad.
package com.mopub.common;

public class SdkConfiguration {
    private SdkConfiguration() {}

    public static class Builder {
        public Builder(String adUnitId) {}

        public SdkConfiguration build() { return new SdkConfiguration(); }
    }
}
