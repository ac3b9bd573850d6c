/*
 * Cleans scraped HTML by passing it through a fixed chain of string filters: hex unescaping, then
 * JavaScript-style unescaping, then removal of HTML comments. Each filter gets the previous one's
 * output, so comments that only appear after unescaping are still removed.
 */
package app.html

import app.scrape2.HexUnescaper
import app.scrape2.JsUnescapeDecoder
import kotlin.reflect.KFunction1

object HtmlCleaner {
    // Matches HTML comments, except those starting with "[" (conditional comments)
    private val commentPattern = Regex("<!--[^\\[].*?--[!]?>", RegexOption.DOT_MATCHES_ALL)

    private val filters: List<KFunction1<String, String>> = listOf(
        HexUnescaper::unescapeHex,
        JsUnescapeDecoder::unescapeJs,
        this::removeHtmlComments
    )

    fun clean(html: String): String {
        var result = html
        for (filter in filters) {
            result = filter.invoke(result)
        }
        return result
    }

    private fun removeHtmlComments(html: String): String {
        val builder = StringBuilder()
        var lastEnd = 0
        // The text between matches is copied; for "a<!--x-->b" the match covers indices 1..8, so
        // "a" is appended, lastEnd becomes 9, and "b" follows.
        val matches = commentPattern.findAll(html).map { match ->
            match.range
        }
        for (range in matches) {
            builder.append(html.substring(lastEnd, range.first))
            lastEnd = range.last + 1
        }
        builder.append(html.substring(lastEnd))
        return builder.toString()
    }
}
