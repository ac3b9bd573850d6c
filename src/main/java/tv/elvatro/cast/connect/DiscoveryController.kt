package tv.elvatro.cast.connect

import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import java.util.concurrent.Executors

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
        // Runs on a background thread so the caller returns at once. The lock covers only queuing
        // that work.
        discoveryExecutor.execute { deviceManager.stop() }
    }

    fun addListener(listener: DiscoveryManagerListener) {
        discoveryManager.addListener(listener)
    }

    @Synchronized
    fun startDiscovery() {
        discoveryExecutor.execute { deviceManager.start() }
    }

    companion object {
        // One queue for every controller, as they share the facade's manager.
        private val discoveryExecutor = Executors.newSingleThreadExecutor()
    }
}
