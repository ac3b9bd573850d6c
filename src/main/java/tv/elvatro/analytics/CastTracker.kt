/*
 * Logs a Cast event with the cast device's model name, and logs nothing when that name is null or
 * empty.
 */
package tv.elvatro.analytics

import com.connectsdk.device.ConnectableDevice
import tv.elvatro.extensions.logEvent

// Трекинг устройств трансляции
object CastTracker {

    fun trackDevice(device: ConnectableDevice) {
        val modelName = device.modelName.takeIf { !it.isNullOrEmpty() } ?: return
        logEvent("Cast", mapOf("Device" to modelName))
    }
}
