// Stand-in for ConnectSDK (com.connectsdk, not served), which talks to DLNA and smart-TV devices.
// It discovers one stand-in device whose media player records what it was asked to play.
package com.connectsdk.discovery;

import android.content.Context;
import com.connectsdk.device.ConnectableDevice;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryManager {
    public enum PairingLevel { ON }

    private static DiscoveryManager instance;

    /** The one device the stand-in discovers. */
    public final ConnectableDevice standInDevice = new ConnectableDevice("Stand-in TV");

    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ConnectableDevice> compatible = new ConcurrentHashMap<>();

    private DiscoveryManager() {}

    public static synchronized void init(Context context) {
        if (instance == null) instance = new DiscoveryManager();
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) throw new Error("Call DiscoveryManager.init(Context) first");
        return instance;
    }

    /**
     * The filters are ignored here, unlike ConnectSDK, which lists only devices that match them.
     */
    public void setCapabilityFilters(CapabilityFilter... filters) {}

    public void setPairingLevel(PairingLevel level) {}

    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
        for (ConnectableDevice device : compatible.values()) listener.onDeviceAdded(this, device);
    }

    public void removeListener(DiscoveryManagerListener listener) { listeners.remove(listener); }

    public Map<String, ConnectableDevice> getCompatibleDevices() { return compatible; }

    /**
     * Adds the one fixed device instead of searching the network as ConnectSDK does, and tells
     * listeners only the first time it is added.
     */
    public void start() {
        if (compatible.put(standInDevice.getFriendlyName(), standInDevice) == null) {
            for (DiscoveryManagerListener l : listeners) l.onDeviceAdded(this, standInDevice);
        }
    }

    public void stop() {}
}
