// Stand-in for the MoPub SDK (com.mopub), an ad service: it contacts no server and loads no ad.
// Ad requests are recorded in adRequests (ad unit ids) so a run can see where ads were asked for.
package com.mopub.common;

import android.content.Context;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MoPub {
    public static final List<String> adRequests = new CopyOnWriteArrayList<>();
    private static final PersonalInfoManager personalInfoManager = new PersonalInfoManager();

    private MoPub() {}

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        if (listener != null) listener.onInitializationFinished();
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
