// Stand-in for ConnectSDK (com.connectsdk, not served), which talks to DLNA and smart-TV devices.
// It discovers one stand-in device whose media player records what it was asked to play.
package com.connectsdk.service.sessions;

import com.connectsdk.service.capability.ResponseListener;

public class WebAppSession {
    private final LaunchSession launchSession;

    public WebAppSession(LaunchSession launchSession) { this.launchSession = launchSession; }

    public LaunchSession getLaunchSession() { return launchSession; }

    public interface LaunchListener extends ResponseListener<WebAppSession> {
    }
}
