// Stand-in for ConnectSDK (com.connectsdk, not served), which talks to DLNA and smart-TV devices.
// It discovers one stand-in device whose media player records what it was asked to play.
package com.connectsdk.discovery;

public class CapabilityFilter {
    public CapabilityFilter(String... capabilities) {
    }
}
