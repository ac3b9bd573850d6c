package tv.elvatro.preferences

import tv.elvatro.common.R
import tv.elvatro.util.LanguageUtils

/**
 * Reads player options from SharedPrefs through string-resource keys and converts some raw values
 * on the way out. The audio language becomes ISO 3 form, the backend id maps to a Backend entry,
 * and the buffer percentage becomes a ratio.
 */
object PlayerPrefs {
    enum class Backend(val id: String) {
        AUTO("auto"),
        EXOPLAYER("exoplayer"),
        FFMPEG("ffmpeg"),
    }

    @JvmStatic
    val audioLanguage: String
        get() {
            val language = SharedPrefs.getString(R.string.prefAudioLanguage, null) ?: "off"
            // A stored or default "off" is returned unchanged, and any other value is converted.
            return if (language != "off") LanguageUtils.toIso3Language(language) else language
        }

    @JvmStatic
    val backend: Backend
        get() {
            val id = SharedPrefs.getString(R.string.prefBackend, null)

            Backend.entries.forEach {
                if (id == it.id) {
                    return it
                }
            }

            // A missing or unknown id falls back to AUTO.
            return Backend.AUTO
        }

    /**
     * Returns null under AUTO, leaving the choice to the caller. Returns true when the stored
     * backend equals the argument and false otherwise.
     */
    fun matchesBackend(backend: Backend): Boolean? {
        return when (this.backend) {
            Backend.AUTO -> null
            backend -> true
            else -> false
        }
    }

    @JvmStatic
    val bufferRatio: Float
        get() {
            // Stored as a percent, so 100 gives 1.0 and 150 gives 1.5.
            return SharedPrefs.getInt(R.string.prefBuffer, 100) / 100f
        }

    @JvmStatic
    val isIxritraExternal: Boolean
        get() {
            return SharedPrefs.getBoolean(R.string.prefIxritraExternal, false)
        }

    @JvmStatic
    val isSlDisabled: Boolean
        get() {
            return SharedPrefs.getBoolean(R.string.prefDisableSl, true)
        }

    @JvmStatic
    val isHwDisabled: Boolean
        get() {
            return SharedPrefs.getBoolean(R.string.prefDisableHw, false)
        }

    @JvmStatic
    val isAutoSyncDisabled: Boolean
        get() {
            return SharedPrefs.getBoolean(R.string.prefDisableAutoSync, false)
        }
}
