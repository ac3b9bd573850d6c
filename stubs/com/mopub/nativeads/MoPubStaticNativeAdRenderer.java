// Stand-in for the MoPub SDK (com.mopub), an ad service: it contacts no server and loads no ad.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer<BaseNativeAd> {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {}
}
