/*
 * Adds a cast device and a local binder to the media HTTP service. castMedia first attaches the
 * device, which disconnects any earlier one, then serves the media. Each server release
 * re-attaches the current device so that its listeners survive. onDestroy stops the server and
 * disconnects the device.
 */
package tv.elvatro.cast.services.bases

import android.content.Intent
import android.os.Binder
import tv.elvatro.cast.bases.BaseCastDevice
import garnorix.models.Vimedia

abstract class BaseCastHttpService : BaseMediaHttpService() {

    private var localBinder: LocalBinder? = null

    protected var device: BaseCastDevice? = null
        private set

    private fun attachDevice(newDevice: BaseCastDevice) {
        // Attaching the same device again is a no-op, so a repeated cast does not disconnect and
        // re-register the device that is already in use.
        if (device == newDevice) return
        // Disconnects the earlier device before the new one takes the slot, so at most one device
        // stays attached to this service.
        disconnectDevice()

        newDevice.attachService(this)
        device = newDevice
    }

    private fun disconnectDevice() {
        device?.disconnect()
    }

    /**
     * Re-attaches (onServiceAttached is reached through attachService): prepareServer releases
     * before every start, so a detach here would drop the device's listeners (session end,
     * disconnect) right after castMedia attached them.
     */
    private fun notifyDeviceServerStopped() {
        device?.attachService(this)
    }

    override fun releaseServer() {
        super.releaseServer()
        notifyDeviceServerStopped()
    }

    override fun onCreate() {
        super.onCreate()
        localBinder = LocalBinder()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the server before disconnecting, so the device is still attached when
        // releaseServer re-attaches it during shutdown.
        stopServer()
        disconnectDevice()
        localBinder = null
    }

    /**
     * Returns null after onDestroy, because localBinder is cleared there.
     */
    override fun onBind(intent: Intent): LocalBinder? {
        return localBinder
    }

    fun castMedia(media: Vimedia, device: BaseCastDevice): Boolean {
        attachDevice(device)
        return serveMedia(media)
    }

    /**
     * Lets a bound client reach the service instance directly, which only works for clients in the
     * same process.
     */
    inner class LocalBinder : Binder() {

        val service: BaseCastHttpService
            get() = this@BaseCastHttpService

    }

}
