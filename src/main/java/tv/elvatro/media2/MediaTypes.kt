/*
 * Classifies media URLs by file extension: it ranks playable formats, tells remote URLs from local
 * ones and spots subtitle files. Lookups that throw fall back to a default instead of propagating.
 */
package tv.elvatro.media2

import android.net.Uri
import st.lowlevel.framework.extensions.toFile

object MediaTypes {
    private val priorities = mapOf(
        "aac" to 2,
        "m3u8" to 1,
        "mp3" to 2,
        "mp4" to 2,
        "mpd" to 1,
        "ogg" to 2,
        "ts" to 2,
        "wav" to 2,
        "webm" to 2
    )

    private val httpSchemes = listOf(
        "http",
        "https"
    )

    private val subtitleExtensions = listOf(
        "dfxp",
        "ttml",
        "vtt",
        "xml"
    )

    fun priorityOf(ext: String): Int {
        // Matches keys that start with ext, ignoring case, and takes the first in declaration
        // order: "M3" gives 1 from m3u8, "mp" gives 2, and an empty or unknown extension gives 0.
        return priorities.filterKeys { ext.isNotEmpty() && it.startsWith(ext, true) }
            .map { it.value }
            .firstOrNull() ?: 0
    }

    fun localPriority(url: String): Int {
        return runCatching {
            priorityOf(url.toFile()?.extension ?: "")
        }.getOrDefault(0)
    }

    fun remotePriority(url: String): Int {
        return if (isRemote(url)) localPriority(url) else 0
    }

    fun isRemote(url: String): Boolean {
        val uri = Uri.parse(url)
        // A URL with no scheme counts as remote.
        return uri.scheme?.let { it in httpSchemes } ?: true
    }

    fun isSubtitle(url: String): Boolean {
        return runCatching {
            subtitleExtensions.contains(url.toFile()?.extension ?: "")
        }.getOrDefault(true)
    }
}
