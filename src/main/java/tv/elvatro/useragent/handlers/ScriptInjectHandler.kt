/*
 * Appends the shared injected script as an inline script element to the head of parsed HTML pages,
 * only for requests not made for the main frame.
 */
package tv.elvatro.useragent.handlers

import app.web.InterceptedRequest
import org.jsoup.nodes.Document
import tv.elvatro.useragent.ScriptInjector
import tv.elvatro.useragent.parser.HtmlParser

object ScriptInjectHandler : HtmlParser {

    override fun accepts(request: InterceptedRequest): Boolean {
        return !request.isForMainFrame
    }

    override fun parse(request: InterceptedRequest, doc: Document) {
        val script = "<script type='text/javascript'>${ScriptInjector.javascript}</script>"
        doc.head().append(script)
    }
}
