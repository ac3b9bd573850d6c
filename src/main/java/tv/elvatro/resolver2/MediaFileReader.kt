/*
 * Reads a data source into a file, rewriting the content line by line when it is a playlist or
 * text. Non-HTTP sources, and HTTP responses that no converter recognizes and that carry neither a
 * charset nor a text type, go straight through readToFile. Other responses are streamed through
 * parse into the source's file, with each line passed through the converters.
 */
package tv.elvatro.resolver2

import io.reactivex.Single
import okio.BufferedSink
import okio.BufferedSource
import tv.elvatro.extensions.readUtf8Lines
import tv.elvatro.extensions.toBufferedSink
import tv.elvatro.datasource.UriDataSource
import tv.elvatro.datasource.handler.HttpDataSource
import tv.elvatro.marker.M3uPlaylistReader
import java.io.File

private val converters = listOf<M3uPlaylistReader>(
    M3uPlaylistReader(),
)

// Playlists and textual responses are rewritten line by line before being cached
private fun needsConversion(source: HttpDataSource): Boolean {
    if (converters.any { it.isPlaylist(source) }) {
        return true
    }

    val mediaType = source.contentType()
    // For example "text/plain" or "application/json; charset=utf-8" counts as text; a missing
    // content type yields false.
    return mediaType?.charset() != null || mediaType?.type.equals("text", true)
}

private fun HttpDataSource.readToInjectedFile(): Single<File> {
    if (!needsConversion(this)) {
        return readToFile()
    }

    return read().map { stream ->
        val target = file
        // use closes the sink once parsing ends, even if it throws.
        target.toBufferedSink().use { output ->
            parse(this, stream, output)
        }
        target
    }
}

fun UriDataSource.readToInjectedFile(): Single<File> {
    if (this !is HttpDataSource) {
        return readToFile()
    }

    // Wrapping in flatMap delays the content-type check and the read until subscription.
    return Single.just<HttpDataSource>(this).flatMap { it.readToInjectedFile() }
}

private fun parse(
    source: HttpDataSource,
    stream: BufferedSource,
    output: BufferedSink,
) {
    var index = 0
    stream.readUtf8Lines { line ->
        val converted = converters.fold(line) { value, converter ->
            converter.appendUrlAttribute(source, value)
        }
        // Newlines go only between lines, so the written file never ends with one.
        if (index > 0) {
            output.writeUtf8("\n")
        }
        output.writeUtf8(converted)
        index += 1
    }
}
