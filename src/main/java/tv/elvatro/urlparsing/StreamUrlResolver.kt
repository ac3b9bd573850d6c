/*
 * Picks a URL parser for a stream address and turns request headers into the text block the player
 * takes.
 */
package tv.elvatro.urlparsing

import android.net.Uri
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.parser.RtmpParser
import tv.elvatro.parser.UrlParser.ParseResult

object StreamUrlResolver {

    private val ignoredHeaders = listOf("Range", "User-Agent")
    private val resolvers = sequenceOf(
        RtmpParser
    )

    fun resolve(uri: Uri): ParseResult? {
        // The sequence is lazy, so parseUri runs only on the first resolver whose canHandle
        // accepts the uri; the result is null if none does.
        return resolvers.filter { it.canHandle(uri) }.map { it.parseUri(uri) }
            .firstOrNull()
    }

    fun resolveUrl(url: String): ParseResult? {
        return resolve(url.toUri())
    }

    fun formatHeaders(headers: Map<String, String>): String {
        val validHeaders = mutableMapOf<String, String>()

        headers.forEach {
            if (it.key in ignoredHeaders) return@forEach
            validHeaders[it.key] = it.value
        }

        // Example: {Referer: a, User-Agent: b} gives "Referer: a". An empty map, or one holding
        // only ignored keys, gives an empty string.
        return validHeaders.entries.joinToString(separator = "\r\n") { "${it.key}: ${it.value}" }
    }
}
