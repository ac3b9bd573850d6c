// Stand-in for the MoPub SDK (com.mopub), an ad service: it contacts no server and loads no ad.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
