// Stand-in for the MoPub SDK (com.mopub), an ad service: it contacts no server and loads no ad.
package com.mopub.common;

public class PersonalInfoManager {
    private boolean consent;

    public void grantConsent() { consent = true; }

    public void revokeConsent() { consent = false; }

    public boolean canCollectPersonalInformation() { return consent; }
}
