/*
 * Converts a language code to its three-letter ISO 639-2 form, for example "en" to "eng", through
 * Locale.
 */
package tv.elvatro.util

import java.util.Locale

object LanguageUtils {

    fun toIso3Language(from: String): String {
        return Locale(from).isO3Language ?: from
    }
}
