package formatting

import kotlin.math.roundToInt

object TemperatureFormatter {

    /**
     * Whole degrees, without the sign: the caller appends it.
     */
    fun format(temperature: Double) = temperature.roundToInt().toString()
}
