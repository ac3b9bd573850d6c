/*
 * Reads an M3U playlist from a buffered source into a Playlist. The first non-empty line must be
 * the #EXTM3U header, whose attributes are merged into the playlist; when loadEntries is set, each
 * #EXTINF line starts an entry, followed by option lines and then its URL line, all read from the
 * same source. Group state lives in the instance, and each Loader call creates a fresh parser.
 */
package tv.elvatro.playlist

import okio.BufferedSource
import okhttp3.Response
import java.io.IOException
import java.io.InputStream
import tv.elvatro.extensions.readNonEmptyLine
import tv.elvatro.extensions.readUtf8Lines
import tv.elvatro.extensions.splitByExactly
import tv.elvatro.extensions.toBufferedSource

class M3uParser(private val loadEntries: Boolean) {

    private val playlist = Playlist()
    private var lastGroup: String? = null

    fun parse(source: BufferedSource): Playlist {
        // A missing or non-#EXTM3U header aborts with a bare Exception before any entry is read.
        val header = source.readNonEmptyLine()

        if (header == null || !parseHeader(header)) {
            throw Exception()
        }

        if (loadEntries) {
            parseEntries(source)
        }

        return playlist
    }

    private fun parseEntries(source: BufferedSource) {
        source.readUtf8Lines { line ->
            if (line.startsWith("#EXTINF")) {
                parseExtInf(source, line)
            }
        }
    }

    private fun parseHeader(header: String): Boolean {
        if (!header.startsWith("#EXTM3U")) return false

        header.parseAttributes().also {
            playlist.getAttributes() += it
        }

        return true
    }

    private fun String.parseAttributes(): Map<String, String> {
        val values = mutableMapOf<String, String>()

        // Each key="value" pair anywhere in the string becomes a map entry, so `tvg-id="a"
        // group-title="b"` gives tvg-id→a and group-title→b; a repeated key keeps its last value.
        for (match in attributePattern.findAll(this)) {
            values[match.groupValues[1]] = match.groupValues[2]
        }

        return values
    }

    private fun parseExtInf(source: BufferedSource, extInf: String) {
        // Everything after the first comma is the name; with no comma or nothing after it the
        // entry is skipped, and its URL line is left to parseEntries, which only acts on #EXTINF
        // lines.
        val name = extInf.substringAfter(',', "")
        if (name.isNotEmpty()) {
            val attributes = extInf.parseAttributes()
            val entry = RequestConfig().apply {
                this.name = name
                this.url = attributes["tvg-logo"]
            }
            // Without group-title the entry inherits the previous entry's group, and lastGroup is
            // updated even when the entry is dropped.
            val group = attributes["group-title"] ?: lastGroup
            readEntryOptions(source, entry)
            if (entry.isComplete()) {
                playlist.addEntry(group, entry)
            }
            lastGroup = group
        }
    }

    private fun readEntryOptions(source: BufferedSource, entry: RequestConfig) {
        while (true) {
            val line = source.readUtf8Line() ?: break
            when {
                // Comment lines other than #EXTVLCOPT are skipped; the first non-# line is taken
                // as the URL and ends the entry.
                line.startsWith("#") -> {
                    if (line.startsWith("#EXTVLCOPT")) {
                        parseVlcOption(entry, line)
                    }
                }
                else -> {
                    parseUrlHeaders(entry, line)
                    break
                }
            }
        }
    }

    private fun parseUrlHeaders(entry: RequestConfig, url: String) {
        val parts = url.split('|')
        entry.fallbackUrl = parts[0]
        parts.asSequence().drop(1).mapNotNull {
            it.splitByExactly('=', 2)
        }.forEach {
            entry.headers[it[0]] = it[1]
        }
    }

    private fun parseVlcOption(entry: RequestConfig, line: String) {
        val key = line.replace("#EXTVLCOPT:", "")
        val values = key.splitByExactly('=', 2)

        if (values != null) {
            val k = values[0]
            val v = values[1]

            // Only these two VLC options are mapped to HTTP header names; any other option is
            // ignored.
            when (k) {
                "http-user-agent" -> entry.headers.put("User-Agent", v)
                "http-referrer" -> entry.headers.put("Referer", v)
            }
        }
    }

    companion object Loader {
        /**
         * Keys allow letters, digits, hyphen and underscore; the lazy value group stops at the
         * first closing quote.
         */
        private val attributePattern = "([a-zA-Z0-9\\-_]+)=\"(.*?)\"".toRegex()

        fun parse(stream: InputStream, loadEntries: Boolean): Playlist {
            return parse(stream.toBufferedSource(), loadEntries)
        }

        fun parse(response: Response, loadEntries: Boolean): Playlist {
            // The body source is closed once parsing ends; a missing body raises IOException.
            return response.body?.source()?.use {
                parse(it, loadEntries)
            } ?: throw IOException()
        }

        fun parse(source: BufferedSource, loadEntries: Boolean): Playlist {
            return M3uParser(loadEntries).parse(source)
        }
    }
}
