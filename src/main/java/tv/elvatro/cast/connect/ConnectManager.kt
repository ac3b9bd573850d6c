/*
 * Keeps at most one Connect SDK device connection and tracks its state through the device's
 * listener callbacks. connect() drops any previous device, attaches the new one with this object
 * as listener, and starts connecting. onDeviceReady then marks the connection ready, fetches the
 * media player, rejoins the last saved web-app session and shows a toast. Service or device
 * disconnects release all state. Sessions returned by successful launches are saved in
 * LaunchSessionStore so a later connection can rejoin them, and a weakly held activity, shared by
 * all instances, is used for toasts and pairing dialogs.
 */
package tv.elvatro.cast.connect

import androidx.fragment.app.FragmentActivity
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.CapabilityMethods
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.WebAppLauncher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.WebAppSession
import java.lang.ref.WeakReference
import kotlin.reflect.KClass
import st.lowlevel.framework.extensions.show
import st.lowlevel.framework.extensions.showFormattedToast
import tv.elvatro.R
import tv.elvatro.cast.connect.f.PairingCodeDialog
import tv.elvatro.cast.connect.f.PairingConfirmDialog

class ConnectManager : ConnectableDeviceListener {
    companion object {
        /**
         * Weak, so the manager never keeps a destroyed activity alive; it lives in the companion,
         * so every instance sees the same activity.
         */
        private var activityRef: WeakReference<FragmentActivity?>? = null

        private val activity: FragmentActivity?
            get() = activityRef?.get()

        fun setActivity(activity: FragmentActivity) {
            activityRef = WeakReference(activity)
        }

        fun clearActivity(activity: FragmentActivity) {
            // Identity check: if A is set, then B, and then A is cleared, the reference stays on
            // B.
            if (activityRef?.get() === activity)
                activityRef = null
        }
    }

    private class MediaLaunchListener : MediaPlayer.LaunchListener {

        override fun onSuccess(o: MediaPlayer.MediaLaunchObject) {
            // Saved so that joinLaunchSession can rejoin this session on the next ready device.
            LaunchSessionStore.saveSession(o.launchSession)
        }

        override fun onError(error: ServiceCommandError) {
            // Do nothing
        }
    }

    private class WebAppLaunchListener : WebAppSession.LaunchListener {

        override fun onSuccess(was: WebAppSession) {
            LaunchSessionStore.saveSession(was.launchSession)
        }

        override fun onError(error: ServiceCommandError) {
            // Do nothing
        }
    }

    /**
     * Set only in onDeviceReady and cleared by release; isConnected needs both this and a device.
     */
    private var ready = false
    /**
     * Stays null until the device is ready, so playMedia does nothing before then.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var service: DeviceService? = null

    private fun resetReady() {
        ready = false
    }

    private val mediaLaunchListener = MediaLaunchListener()

    private val webAppLaunchListener = WebAppLaunchListener()

    var device: ConnectableDevice? = null
        private set

    val webAppLauncher: WebAppLauncher?
        get() = getCapability(WebAppLauncher::class)

    val isConnected
        get() = device != null && ready

    /**
     * Returns false and does nothing when already connected to this device or service. A device
     * that is attached but not yet ready counts as not connected, so calling again for it
     * disconnects it and starts over.
     */
    fun connect(device: ConnectableDevice, service: DeviceService?): Boolean {
        if (isConnectedTo(device, service)) return false
        // Disconnects first, so the previous device is told to disconnect before its reference is
        // dropped.
        disconnect()
        attachDevice(device, service)
        device.connect()
        return true
    }

    fun disconnect() {
        // Must come before release, which nulls the device reference.
        device?.disconnect()
        release()
    }

    private fun joinLaunchSession() {
        // Runs only when a stored session can be read and a web-app launcher is available.
        LaunchSessionStore.session?.let { session ->
            webAppLauncher?.joinWebApp(session, webAppLaunchListener)
        }
    }

    /**
     * A non-null service matches if it equals the attached service; otherwise the device must
     * equal the attached one. With the default null service, only the device is compared.
     */
    private fun matchesDevice(device: ConnectableDevice, service: DeviceService? = null) =
            (service != null && service == this.service) || device == this.device

    fun isConnectedTo(device: ConnectableDevice, service: DeviceService?) =
            isConnected && matchesDevice(device, service)

    @Synchronized
    fun attachDevice(device: ConnectableDevice, service: DeviceService?) {
        // Releasing first unregisters this listener from any previous device, so old callbacks
        // stop arriving.
        release()
        this.device = device
        this.service = service
        device.addListener(this)
    }

    @Synchronized
    fun release() {
        device?.removeListener(this)
        device = null
        mediaPlayer = null
        service = null
        resetReady()
    }

    /**
     * Looks up the service's API first and falls back to the device-level capability. Returns null
     * when neither has it or nothing is attached.
     */
    fun <T : CapabilityMethods> getCapability(clazz: KClass<T>): T? {
        var capability: T? = service?.getAPI(clazz.java)
        if (capability != null) return capability
        capability = device?.getCapability(clazz.java)
        return capability
    }

    fun playMedia(media: MediaInfo): Boolean {
        return try {
            // With no player, the safe call skips the launch and the method still returns true.
            mediaPlayer?.playMedia(media, false, mediaLaunchListener)
            true
        } catch (e: Exception) {
            false
        }
    }


    override fun onDeviceReady(device: ConnectableDevice) {
        // Ignores ready events from any device other than the attached one.
        if (!matchesDevice(device)) return

        ready = true
        getCapability(MediaControl::class)
        mediaPlayer = getCapability(MediaPlayer::class)

        joinLaunchSession()
        activity?.showFormattedToast(R.string.connected_to, device.friendlyName)
    }

    override fun onServiceConnected(device: ConnectableDevice, service: DeviceService) {
        // Do nothing
    }

    override fun onServiceDisconnected(device: ConnectableDevice, service: DeviceService) {
        // Only the loss of the attached service, or of a service on the attached device, drops the
        // connection.
        if (!matchesDevice(device, service)) return

        device.removeListener(this)
        release()
    }

    override fun onCapabilityUpdated(device: ConnectableDevice, added: List<String>, removed: List<String>) {
        // Do nothing
    }

    /**
     * Only unregisters; the device and service fields stay set, and because ready was never set,
     * isConnected stays false.
     */
    override fun onConnectionFailed(device: ConnectableDevice, error: ServiceCommandError) {
        device.removeListener(this)
        activity?.showFormattedToast(R.string.failed_to_connect, device.friendlyName)
    }

    override fun onDeviceDisconnected(device: ConnectableDevice, cleanShutdown: Boolean) {
        // The listener is removed from whichever device reports a disconnect, but state is
        // released only when that device is the attached one.
        device.removeListener(this)
        if (matchesDevice(device)) release()
    }

    override fun onPairingRequired(device: ConnectableDevice, service: DeviceService, pairingType: DeviceService.PairingType) {
        // With no activity, the pairing request gets no dialog. MIXED and PIN_CODE ask for a code,
        // FIRST_SCREEN asks for confirmation, and other types show nothing.
        activity?.also { activity ->
            when (pairingType) {
                DeviceService.PairingType.MIXED,
                DeviceService.PairingType.PIN_CODE -> PairingCodeDialog().show(activity)

                DeviceService.PairingType.FIRST_SCREEN -> PairingConfirmDialog().show(activity)

                else -> Unit
            }
        }
    }
}
