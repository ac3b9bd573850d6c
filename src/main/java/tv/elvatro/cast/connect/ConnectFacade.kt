/*
 * Acts as the single global entry point to the Connect SDK side. It lazily builds one
 * ConnectManager and one DiscoveryManager, each on first access of its getter. It exposes
 * connection state, the connected device, the device dialog and media playback, mostly by
 * delegating to the manager. @JvmStatic lets Java callers use these members as statics.
 */
package tv.elvatro.cast.connect

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.connectsdk.core.MediaInfo
import com.connectsdk.discovery.CapabilityFilter
import com.connectsdk.discovery.DiscoveryManager
import tv.elvatro.WiseApplication
import tv.elvatro.cast.connect.f.CastDeviceDialog

object ConnectFacade {
    /**
     * One filter holding all three capabilities. It is handed to the discovery manager below to
     * limit which discovered devices are reported.
     */
    private val capabilityFilter = CapabilityFilter(
            "MediaPlayer.Play.Video",
            "MediaPlayer.Play.Audio",
            "MediaControl.Any"
    )

    private fun initDiscoveryManager(context: Context): DiscoveryManager {
        // init must run before getInstance, because getInstance returns the instance that init
        // created.
        DiscoveryManager.init(context)
        return DiscoveryManager.getInstance().apply {
            setCapabilityFilters(capabilityFilter)
            // Pairing is turned on, so services that need pairing may ask for it; ConnectManager
            // answers those requests with dialogs.
            setPairingLevel(DiscoveryManager.PairingLevel.ON)
        }
    }

    private val connectManagerLazy = lazy { ConnectManager() }

    @JvmStatic
    val connectManager
        get() = connectManagerLazy.value

    /**
     * Uses the application instance, so the discovery manager never holds an activity.
     */
    private val discoveryManagerLazy = lazy { initDiscoveryManager(WiseApplication.instance) }

    @JvmStatic
    val discoveryManager
        get() = discoveryManagerLazy.value

    /**
     * True only once the manager's device has reported ready.
     */
    @JvmStatic
    val isConnected
        get() = connectManager.isConnected

    @JvmStatic
    val connectedDevice
        get() = connectManager.device

    @JvmStatic
    fun showDiscovery(activity: FragmentActivity) {
        CastDeviceDialog.show(activity)
    }

    /**
     * Returns false only when the player throws; with no player yet it still returns true.
     */
    @JvmStatic
    fun playMedia(media: MediaInfo) = connectManager.playMedia(media)
}
