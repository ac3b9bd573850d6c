/*
 * Implements every ConnectableDeviceListener callback as a no-op. Being open and concrete, it can
 * be subclassed, and a subclass overrides only the events it cares about. For example, it can
 * handle readiness or pairing and inherit silence for capability and service changes.
 */
package tv.elvatro.cast.connect.g

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError

/**
 * Empty [ConnectableDeviceListener] implementation
 */
open class DeviceListenerAdapter : ConnectableDeviceListener {

    override fun onDeviceReady(device: ConnectableDevice) {

    }

    override fun onDeviceDisconnected(device: ConnectableDevice, wasForced: Boolean) {

    }

    /**
     * By default a pairing request gets no response. A subclass must override this to show a
     * pairing dialog.
     */
    override fun onPairingRequired(device: ConnectableDevice, service: DeviceService, pairingType: DeviceService.PairingType) {

    }

    override fun onCapabilityUpdated(device: ConnectableDevice, added: List<String>, removed: List<String>) {

    }

    override fun onConnectionFailed(device: ConnectableDevice, error: ServiceCommandError) {

    }

    override fun onServiceConnected(device: ConnectableDevice, service: DeviceService) {

    }

    override fun onServiceDisconnected(device: ConnectableDevice, service: DeviceService) {

    }

}
