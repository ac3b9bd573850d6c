package tv.elvatro.data

import tv.elvatro.event.Events
import tv.elvatro.models.Station
import tv.elvatro.models.bases.BaseWiselist
import tv.elvatro.preferences.SharedPrefs

/**
 * Centralized helper for Parental Control logic.
 * Reads/writes PIN preference and provides filtering logic for stations and lists.
 */
object ParentalControl {

    fun getParentalPin(): String? = SharedPrefs.getString("parentalPin", null)

    /**
     * An empty stored PIN counts as unset, so parental items stay visible.
     */
    fun isPinSet(): Boolean = !getParentalPin().isNullOrEmpty()

    fun enable(pin: String) {
        SharedPrefs.transact {
            it.putString("parentalPin", pin)
        }
        // The event is posted only after the preference write.
        Events.post(PinState.ENABLED)
    }

    fun disable() {
        SharedPrefs.transact {
            it.remove("parentalPin")
        }
        Events.post(PinState.DISABLED)
    }

    /** Returns true if the station should be visible (parental flag is off OR no pin is set) */
    fun isStationAccessible(station: Station): Boolean {
        // With no PIN set, every station is accessible whatever its parental flag.
        return !station.parental || !isPinSet()
    }

    /** Returns true if the list should be visible (parental flag is off OR no pin is set) */
    fun isListAccessible(list: BaseWiselist): Boolean {
        return !list.parental || !isPinSet()
    }

    enum class PinState {
        DISABLED, ENABLED
    }
}
