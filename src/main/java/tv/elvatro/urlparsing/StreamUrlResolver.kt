package tv.elvatro.urlparsing

import android.net.Uri
import kotlin.o0.k_2
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.parser.UrlParser
import tv.elvatro.parser.ParseResult

object StreamUrlResolver {

    /**
     * These keys are left out of the header block, and setHeaders passes User-Agent on its own.
     */
    private val ignoredHeaders = listOf("Range", "User-Agent")
    private val resolvers = sequenceOf(
        UrlParser.RTMP
    )

    fun resolve(uri: Uri): ParseResult? {
        // Only resolvers whose canHandle accepts the uri are tried, and the first result is used.
        return k_2.e(resolvers.filter { it.canHandle(uri) }) { it.parseUri(uri) }
            .firstOrNull()
    }

    fun resolveUrl(url: String): ParseResult? {
        return resolve(url.toUri())
    }

    fun formatHeaders(headers: Map<String, String>): String {
        val validHeaders = mutableMapOf<String, String>()

        headers.forEach {
            // The key match is case-sensitive, so "range" is kept.
            if (it.key in ignoredHeaders) return@forEach
            validHeaders[it.key] = it.value
        }

        // Lines are joined with CRLF and no trailing CRLF, and an empty map gives "".
        return validHeaders.entries.joinToString(separator = "\r\n") { "${it.key}: ${it.value}" }
    }
}
