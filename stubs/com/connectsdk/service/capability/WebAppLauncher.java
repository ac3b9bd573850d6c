// Stand-in for ConnectSDK (com.connectsdk, not served), which talks to DLNA and smart-TV devices.
// It discovers one stand-in device whose media player records what it was asked to play.
package com.connectsdk.service.capability;

import com.connectsdk.service.sessions.LaunchSession;
import com.connectsdk.service.sessions.WebAppSession;

public interface WebAppLauncher extends CapabilityMethods {
    void joinWebApp(LaunchSession webAppLaunchSession, WebAppSession.LaunchListener listener);
}
