/*
 * Classifies playlist files by their content and by their extension: detectFormat returns the key
 * of the first matching content detector or falls back to w3u.
 */
package tv.elvatro.playlist.file

import java.io.File
import java.util.Locale
import tv.elvatro.util.GzipDetector

internal object PlaylistFormats {

    private val playlistExtensions = listOf("m3u", "w3u", "w3uz", "wise", "wisez")

    /**
     * mapOf keeps insertion order, so the M3U header check runs before the gzip check.
     */
    private val formatDetectors: Map<String, (File) -> Boolean> = mapOf(
        "m3u" to ::isM3uHeader,
        "w3uz" to GzipDetector::isGzipped
    )

    fun detectFormat(file: File): String {
        return formatDetectors.entries.firstOrNull { (_, detector) ->
            detector(file)
        }?.key ?: "w3u"
    }

    fun isM3uHeader(file: File): Boolean {
        return try {
            // Seven bytes after any leading whitespace is the length of #EXTM3U, and any read
            // error counts as not M3U.
            val header = FileHeaderReader.readText(file, 7, true)
            header.startsWith("#EXTM3U", ignoreCase = true)
        } catch (e: Exception) {
            false
        }
    }

    fun isPkwFile(file: File): Boolean {
        return file.extension.lowercase(Locale.US) == "pkw"
    }

    fun hasPlaylistExtension(file: File?): Boolean {
        return isSupportedExtension(file?.extension.orEmpty())
    }

    fun isSupportedExtension(extension: String): Boolean {
        return extension.lowercase(Locale.US) in playlistExtensions
    }

}
