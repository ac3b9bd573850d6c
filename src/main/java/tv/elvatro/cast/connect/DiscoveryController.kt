package tv.elvatro.cast.connect

import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import kotlin.concurrent.thread

/**
 * Defaults to the facade's shared manager, whose first use initialises the SDK.
 */
internal class DiscoveryController(private val discoveryManager: DiscoveryManager = ConnectFacade.discoveryManager) {
    val deviceManager
        get() = discoveryManager

    fun removeListener(listener: DiscoveryManagerListener) {
        discoveryManager.removeListener(listener)
    }

    @Synchronized
    fun stopDiscovery() {
        // Runs on a new thread so the caller returns at once. The lock covers only starting that
        // thread.
        thread { deviceManager.stop() }
    }

    fun addListener(listener: DiscoveryManagerListener) {
        discoveryManager.addListener(listener)
    }

    @Synchronized
    fun startDiscovery() {
        thread { deviceManager.start() }
    }
}
