/*
 * Same device row as ConnectDeviceItem, including binding and view type, but inflated from the
 * card layout.
 */
package tv.elvatro.adapters

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import tv.elvatro.R

class CardDeviceItem(device: ConnectableDevice, service: DeviceService)
    : ConnectDeviceItem(device, service) {

    override val layoutRes = R.layout.item_card_device
}
