/*
 * Turns an M3U playlist, read by tv.elvatro.playlist.M3uParser, into a Wiselist tied to the source
 * file. When flat is false only the url attribute is copied. When flat is true each group of the
 * playlist also yields stations, placed in a new Group or directly on the wiselist. An entry
 * becomes a Station only if it has both a name and a fallbackUrl, and the entry's url becomes the
 * station image.
 */
package tv.elvatro.playlist.parsers

import java.io.File
import java.io.InputStream
import tv.elvatro.playlist.RequestConfig
import tv.elvatro.playlist.Playlist
import tv.elvatro.models.Group
import tv.elvatro.models.Station
import tv.elvatro.models.Wiselist
import tv.elvatro.models.bases.BaseWiselist
import tv.elvatro.playlist.base.WiselistParser

class M3uParser : WiselistParser {
    override fun canHandle(extension: String?): Boolean {
        // Null is refused here, while WiseParser accepts a null extension.
        return extension != null && EXTENSIONS.contains(extension)
    }

    override fun parse(file: File, input: InputStream, flat: Boolean): Wiselist {
        val playlist: Playlist = tv.elvatro.playlist.M3uParser.parse(input, flat)
        val wiselist = Wiselist(file)
        wiselist.url = playlist.getAttribute("url")
        if (flat) {
            addEntries(wiselist, playlist)
        }
        return wiselist
    }

    private fun addEntries(wiselist: Wiselist, playlist: Playlist) {
        wiselist.url = playlist.getAttribute("url")

        // Add entries
        for (group in playlist.groupNames) {
            addStations(wiselist, playlist, group)
        }
    }

    private fun addStations(wiselist: Wiselist, playlist: Playlist, groupName: String) {
        // Create the group, or use the wiselist itself
        val group = groupFor(wiselist, playlist, groupName)

        // Iterate entries
        playlist.getEntries(groupName)
                ?.asSequence()
                ?.mapNotNull { entry -> toStation(entry) }
                ?.forEach { station -> group.stations.add(station) }
    }

    private fun groupFor(wiselist: Wiselist, playlist: Playlist, groupName: String): BaseWiselist {
        // A group gets its own Group only if it has a non-empty name and the playlist has several
        // groups. For example, an unnamed group, or any group when isSingleGroup is true, puts its
        // stations on the wiselist itself.
        if (groupName != "" && !playlist.isSingleGroup()) {
            val group = Group()
            group.name = stripBrackets(groupName)

            // Save group
            wiselist.groups.add(group)

            return group
        }

        return wiselist
    }

    private fun toStation(entry: RequestConfig): Station? {
        val name = entry.name
        val fallbackUrl = entry.fallbackUrl

        // Entries missing either name or fallbackUrl are dropped.
        return if (name != null && fallbackUrl != null) {
            val station = Station()
            station.image = entry.url
            station.name = stripBrackets(name)
            // Removes the literal rtmp raw-option prefix wherever it appears and leaves other URLs
            // unchanged.
            station.url = stripRtmpRawOption(fallbackUrl)
            station.headers = entry.headers
            station
        } else null
    }

    private fun stripBrackets(text: String): String {
        return BRACKET_REGEX.replace(text, "")
    }

    private fun stripRtmpRawOption(url: String): String {
        return url.replace("rtmp://\$OPT:rtmp-raw=", "")
    }

    companion object {
        private val EXTENSIONS = listOf("m3u", "m3u8")
        /**
         * Deletes each bracketed segment, so "News [HD]" becomes "News " with the trailing space
         * kept.
         */
        private val BRACKET_REGEX = Regex("\\[[^]]+\\]")
    }
}
