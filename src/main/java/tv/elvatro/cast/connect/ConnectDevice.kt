/*
 * Supplies a cast device whose media player is an HLS transcoding server, and ties that server's
 * lifetime to the Connect SDK device. Attaching a service registers a listener on the device
 * currently connected through ConnectFacade. When that device reports a disconnect, the listener
 * stops the attached service's server and unregisters itself. Detaching removes the listener.
 */
package tv.elvatro.cast.connect

import android.content.Context
import com.connectsdk.device.ConnectableDevice
import tv.elvatro.cast.bases.BaseCastDevice
import tv.elvatro.cast.connect.g.DeviceListenerAdapter
import tv.elvatro.cast.services.bases.BaseCastHttpService
import tv.elvatro.transcode.HlsTranscodeServer
import tv.elvatro.server.MediaServer

class ConnectDevice : BaseCastDevice() {

    private val connectionListener = object : DeviceListenerAdapter() {

        override fun onDeviceDisconnected(device: ConnectableDevice, cleanShutdown: Boolean) {
            // The safe call skips stopping when no service is attached at that moment.
            this@ConnectDevice.service?.stopServer()
            // Once removed, the listener hears nothing more until onServiceAttached runs again.
            device.removeListener(this)
        }
    }

    /**
     * Read afresh from the facade on each access, so it is null while nothing is connected and the
     * listener calls below are then skipped.
     */
    private val connectableDevice: ConnectableDevice?
        get() = ConnectFacade.connectedDevice

    override fun onCreatePlayer(context: Context, address: String): MediaServer = HlsTranscodeServer(context, address, 0)

    override fun onServiceAttached(service: BaseCastHttpService) {
        connectableDevice?.addListener(connectionListener)
    }

    override fun onServiceDetached(service: BaseCastHttpService) {
        connectableDevice?.removeListener(connectionListener)
    }
}
