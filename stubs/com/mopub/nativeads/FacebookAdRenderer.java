// Stand-in for the MoPub SDK (com.mopub), an ad service: it contacts no server and loads no ad.
// (The Facebook Audience Network adapter for MoPub native ads.)
package com.mopub.nativeads;

public class FacebookAdRenderer implements MoPubAdRenderer<BaseNativeAd> {
    public FacebookAdRenderer(FacebookViewBinder viewBinder) {}

    public static class FacebookViewBinder {
        private FacebookViewBinder() {}

        public static class Builder {
            public Builder(int layoutId) {}

            public Builder titleId(int id) { return this; }

            public Builder textId(int id) { return this; }

            public Builder callToActionId(int id) { return this; }

            public Builder mediaViewId(int id) { return this; }

            public Builder adIconViewId(int id) { return this; }

            public Builder adChoicesRelativeLayoutId(int id) { return this; }

            public FacebookViewBinder build() { return new FacebookViewBinder(); }
        }
    }
}
