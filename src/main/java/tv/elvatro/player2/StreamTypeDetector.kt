/*
 * Classifies media URIs by pattern and extension. The stream type feeds media source creation, and
 * it also decides whether ExoPlayer should play an http URI at all. A backend preference set by
 * the user overrides that detection.
 */
package tv.elvatro.player2

import android.net.Uri
import com.google.android.exoplayer2.C.TYPE_DASH
import com.google.android.exoplayer2.C.TYPE_HLS
import com.google.android.exoplayer2.C.TYPE_OTHER
import com.google.android.exoplayer2.C.TYPE_SS
import st.lowlevel.framework.extensions.toFile
import tv.elvatro.extensions.hasScheme
import tv.elvatro.extensions.isIn
import tv.elvatro.preferences.PlayerPrefs
import tv.elvatro.preferences.PlayerPrefs.Backend.EXOPLAYER

object StreamTypeDetector {

    /**
     * Each regex must match the whole URI string, query included, and `mapOf` keeps this order. So
     * "a.mpd?f=x.m3u8" resolves to DASH, and "m3u8?" accepts both "m3u" and "m3u8".
     */
    private val streamTypePatterns = mapOf(
        (".*\\.mpd.*").toRegex() to TYPE_DASH,
        (".*\\.m3u8?.*").toRegex() to TYPE_HLS,
        (".*\\.ism.*").toRegex() to TYPE_SS
    )

    private val unsupportedExtensions = listOf(
        "avi",
        "divx",
        "f4m",
        "ivf",
        "mpg",
        "mpeg",
        "vob",
        "wma",
        "wmv"
    )

    fun getStreamType(uri: Uri): Int {
        return with(uri.toString()) {
            val streamType = streamTypePatterns
                    .asSequence()
                    .filter { it.key.matches(this) }
                    .map { it.value }
                    .firstOrNull()

            streamType ?: TYPE_OTHER
        }
    }

    fun shouldUseExoPlayer(uri: Uri): Boolean {
        // Any URI failing this scheme check never uses ExoPlayer, whatever the preference says.
        if (!uri.hasScheme("http")) return false

        // A non-null preference result wins outright, and null falls back to detection from the
        // URI.
        return PlayerPrefs.matchesBackend(EXOPLAYER) ?: (isAdaptiveStream(uri) || isSupportedExtension(uri))
    }

    private fun isAdaptiveStream(uri: Uri) = getStreamType(uri).isIn(TYPE_DASH, TYPE_HLS, TYPE_SS)

    private fun isSupportedExtension(uri: Uri): Boolean {
        // A URI that cannot become a file yields an empty extension. That is not in the list, so
        // the URI counts as supported.
        val extension = (try {
            uri.toFile()?.extension
        } catch (e: Exception) {
            null
        }).orEmpty()
        return extension.lowercase() !in unsupportedExtensions
    }

}
