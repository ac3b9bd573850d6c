// Stand-in for ConnectSDK (com.connectsdk, not served), which talks to DLNA and smart-TV devices.
// It discovers one stand-in device whose media player records what it was asked to play.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import java.util.List;

public interface ConnectableDeviceListener {
    void onDeviceReady(ConnectableDevice device);

    void onDeviceDisconnected(ConnectableDevice device, boolean cleanShutdown);

    void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType);

    void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed);

    void onConnectionFailed(ConnectableDevice device, ServiceCommandError error);

    void onServiceConnected(ConnectableDevice device, DeviceService service);

    void onServiceDisconnected(ConnectableDevice device, DeviceService service);
}
