/*
 * Wraps another discovery listener and re-posts every callback to the main thread's Handler,
 * whatever thread the caller uses. Calls are always queued rather than run inline, even on the
 * main thread, and they run in the order they were posted. Nullable arguments are passed through
 * unchanged.
 */
package tv.elvatro.cast.connect.g

import android.os.Handler
import android.os.Looper
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError

open class MainThreadDiscoveryListener(
        private val listener: DiscoveryManagerListener
) : DiscoveryManagerListener {

    /**
     * The Handler is bound to the main looper when the wrapper is constructed.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
        handler.post { listener.onDeviceAdded(manager, device) }
    }

    override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
        handler.post { listener.onDeviceUpdated(manager, device) }
    }

    override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
        handler.post { listener.onDeviceRemoved(manager, device) }
    }

    override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
        handler.post { listener.onDiscoveryFailed(manager, error) }
    }

}
