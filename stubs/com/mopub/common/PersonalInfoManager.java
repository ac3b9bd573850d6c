// Stand-in for the MoPub SDK (com.mopub), an ad service: it contacts no server and loads no ad.
package com.mopub.common;

public class PersonalInfoManager {
    public void grantConsent() {}

    public void revokeConsent() {}
}
