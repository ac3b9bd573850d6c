package tv.elvatro.vr.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Hears the magnet switch of a Cardboard viewer: pulling the magnet makes the field strength jump,
 * and each jump is reported as a tap.
 */
class MagnetSensor(context: Context) : SensorEventListener {

    interface VrListener {
        fun onVrTap()
    }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private var listener: VrListener? = null
    private var baseline = -1f
    private var lastTapAt = 0L

    fun setListener(listener: VrListener?) {
        this.listener = listener
    }

    fun start() {
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) ?: return
        baseline = -1f
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        val strength = sqrt(x * x + y * y + z * z)
        if (baseline < 0) baseline = strength

        val now = System.currentTimeMillis()
        if (strength - baseline > THRESHOLD && now - lastTapAt > MIN_INTERVAL_MS) {
            lastTapAt = now
            listener?.onVrTap()
        }
        // The baseline follows slow changes, such as the phone turning in the earth's field
        baseline += (strength - baseline) * 0.1f
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    private companion object {
        const val THRESHOLD = 60f
        const val MIN_INTERVAL_MS = 1000L
    }
}
