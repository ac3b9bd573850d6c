/*
 * For Telerium embed pages, replaces the text object with div across the serialized document and
 * writes the result back.
 */
package tv.elvatro.useragent.handlers

import app.extensions.wwwPattern
import app.web.InterceptedRequest
import org.jsoup.nodes.Document
import tv.elvatro.useragent.parser.HtmlParser

object TeleriumEmbedHandler : HtmlParser {

    private val embedPattern = Regex.wwwPattern("telerium\\.tv/embed/.+")

    override fun accepts(request: InterceptedRequest): Boolean {
        return embedPattern.containsMatchIn(request.urlString)
    }

    override fun parse(request: InterceptedRequest, doc: Document) {
        // A plain text replace, so tags, attributes and text containing object all change.
        doc.html(doc.html().replace("object", "div"))
    }
}
