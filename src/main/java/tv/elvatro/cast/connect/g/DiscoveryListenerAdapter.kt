/*
 * Subclasses must still implement the added, updated and removed device callbacks. Only the
 * failure callback gets an empty default.
 */
package tv.elvatro.cast.connect.g

import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError

/**
 * Base [DiscoveryManagerListener] implementation that ignores discovery failures
 */
abstract class DiscoveryListenerAdapter : DiscoveryManagerListener {

    override fun onDiscoveryFailed(manager: DiscoveryManager, device: ServiceCommandError) {

    }

}
