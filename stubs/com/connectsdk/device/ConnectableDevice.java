// Stand-in for ConnectSDK (com.connectsdk, not served), which talks to DLNA and smart-TV devices.
// It discovers one stand-in device whose media player records what it was asked to play.
package com.connectsdk.device;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.CapabilityMethods;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.sessions.LaunchSession;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One DLNA service whose player records each playMedia call and reports success at once;
 * getCapability returns that player, or null for other types such as WebAppLauncher.
 */
public class ConnectableDevice {
    /** What the stand-in device was asked to play, in order. */
    public final List<MediaInfo> playedMedia = new CopyOnWriteArrayList<>();

    private final String friendlyName;
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private final MediaPlayer player = new StandInPlayer();
    private final List<DeviceService> services;

    public ConnectableDevice(String friendlyName) {
        this.friendlyName = friendlyName;
        services = Collections.singletonList(new DeviceService("DLNA", player));
    }

    public String getFriendlyName() { return friendlyName; }

    public String getModelName() { return "Stand-in"; }

    public Collection<DeviceService> getServices() { return services; }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) { listeners.remove(listener); }

    /**
     * Tells each listener the device is ready at once on the calling thread, with no pairing step.
     */
    public void connect() {
        for (ConnectableDeviceListener l : new ArrayList<>(listeners)) l.onDeviceReady(this);
    }

    public void disconnect() {
        for (ConnectableDeviceListener l : new ArrayList<>(listeners)) l.onDeviceDisconnected(this, true);
    }

    public <T extends CapabilityMethods> T getCapability(Class<T> clazz) {
        return clazz.isInstance(player) ? clazz.cast(player) : null;
    }

    public void sendPairingKey(String pairingKey) {}

    public void cancelPairing() {}

    private class StandInPlayer implements MediaPlayer, MediaControl {
        @Override
        public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
            playedMedia.add(mediaInfo);
            if (listener != null) listener.onSuccess(new MediaLaunchObject(new LaunchSession(), this));
        }
    }
}
