/*
 * Reads app-wide settings from SharedPrefs, each keyed by a string resource and given its own
 * default. Only the tutorial flag and the grid layout can be written. Writing the grid layout
 * posts GRID_CHANGED on Events after the value is stored, so listeners read the new setting.
 */
package tv.elvatro.preferences

import tv.elvatro.R
import tv.elvatro.event.Events

object AppSettings {
        enum class SettingsEvent {
            GRID_CHANGED,
        }

    @JvmStatic
    val screenDistance: Int
        get() {
            return SharedPrefs.getInt(R.string.prefScreenDistance, 4)
        }

    @JvmStatic
    val useGridLayout: Boolean
        get() {
            return SharedPrefs.getBoolean(R.string.prefUseGridLayout, true)
        }

    @JvmStatic
    val isDarkTheme: Boolean
        get() {
            return SharedPrefs.getBoolean(R.string.prefDarkTheme, false)
        }

    @JvmStatic
    var isTutorialDone: Boolean
        get() {
            return SharedPrefs.getBoolean(R.string.prefTutorialDone, false)
        }
        set(value) {
            SharedPrefs.putBoolean(R.string.prefTutorialDone, value)
        }

    @JvmStatic
    fun setUseGridLayout(value: Boolean) {
        SharedPrefs.putBoolean(R.string.prefUseGridLayout, value)
        Events.post(SettingsEvent.GRID_CHANGED)
    }
}
