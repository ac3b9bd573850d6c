// Stand-in for ConnectSDK (com.connectsdk, not served), which talks to DLNA and smart-TV devices.
// It discovers one stand-in device whose media player records what it was asked to play.
package com.connectsdk.service;

import com.connectsdk.service.capability.CapabilityMethods;

public class DeviceService {
    public enum PairingType { FIRST_SCREEN, PIN_CODE, MIXED }

    private final String serviceName;
    private final CapabilityMethods api;

    public DeviceService(String serviceName, CapabilityMethods api) {
        this.serviceName = serviceName;
        this.api = api;
    }

    public String getServiceName() { return serviceName; }

    public <T extends CapabilityMethods> T getAPI(Class<T> clazz) {
        return clazz.isInstance(api) ? clazz.cast(api) : null;
    }
}
