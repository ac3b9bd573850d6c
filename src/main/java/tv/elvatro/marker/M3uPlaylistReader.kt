package tv.elvatro.marker

import tv.elvatro.datasource.handler.HttpDataSource
import tv.elvatro.playlist.Playlist

/**
 * Marks playlists by name or by content type and adds the source url
 * to the #EXTM3U header line.
 */
class M3uPlaylistReader : Marker {

    private fun getContentType(reader: HttpDataSource): String? {
        return reader.contentType()?.toString()
    }

    override fun isPlaylist(reader: HttpDataSource): Boolean {
        // A matching name is enough, and the content type is checked only if it fails.
        if (Playlist.isHlsFile(reader.name)) {
            return true
        }

        val mimeType = getContentType(reader)
        // A missing content type counts as not a playlist.
        return mimeType?.let { Playlist.isHlsMimeType(it) } ?: false
    }

    override fun appendUrlAttribute(reader: HttpDataSource, line: String): String {
        return when {
            // "#EXTM3U" becomes "#EXTM3U url=\"<source url>\"". All other lines pass through
            // unchanged.
            line.isM3uWithoutUrl() -> "%s url=\"%s\"".format(line, reader.url)
            else -> line
        }
    }

    /**
     * True for an #EXTM3U header line that has no url attribute yet.
     */
    private fun String.isM3uWithoutUrl(): Boolean {
        // Any "url=" on the line blocks appending, so the attribute is never added twice.
        return startsWith("#EXTM3U") && !contains("url=")
    }

    companion object
}
