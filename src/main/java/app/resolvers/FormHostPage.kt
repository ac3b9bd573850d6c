/*
 * Resolves a page whose media may sit behind a form. It rewrites the URL to the host's embed-page
 * form and fetches that page, then submits the first form that passes isValidForm, if one exists.
 * The resulting HTML is handed to the host registry. fetchPage falls back to the page's own HTML
 * when the embed fetch fails, so the require then stops resolution if no new HTML was obtained.
 */
package app.resolvers

import app.hosts.HostRegistry
import app.resolver.WebResolver
import app.html.HtmlCleaner
import app.web.FormParser
import java.io.IOException
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import garnorix.models.MediaResult
import garnorix.models.WebPage

class FormHostPage(page: WebPage) : WebResolver(page) {

    override fun fetchMedia(): MediaResult {
        val embedUrl = toEmbedUrl(page.url)
        var html = fetchPage(embedUrl, page)
        val form = findForm(html)
        
        if (form != null) {
            val docPage = FormParser.fromElement(embedUrl, form)
            html = HtmlCleaner.clean(docPage.fetchText(client))
        }
        
        // The resolved page must differ from the original one
        require(html != page.decodedHtml)

        val webPage = WebPage(embedUrl, page.url, html)
        return HostRegistry.resolve(webPage)
    }

    private fun fetchPage(embedUrl: String, page: WebPage): String {
        // When the URL needed no rewriting, the already-loaded HTML is reused and no request is
        // made.
        if (embedUrl == page.url)
            return page.decodedHtml
        
        // Network errors and non-2xx replies both become null; an unsuccessful response is closed
        // here because its body is never read.
        val response = try {
            client.get(embedUrl)
        } catch (e: Exception) {
            null
        }?.takeIf { it.isSuccessful.also { ok -> if (!ok) it.close() } }
        return response?.let { it.body?.string() ?: throw IOException() }
                ?.let { HtmlCleaner.clean(it) } ?: page.decodedHtml
    }

    private fun findForm(html: String): Element? {
        val doc = Jsoup.parse(html)
        return doc.getElementsByTag("form")
                .find { isValidForm(it) }
    }

    private fun toEmbedUrl(url: String): String {
        if (Patterns.embedPattern.matches(url)) {
            return url
        }

        val match = requireNotNull(Patterns.pagePattern.find(url)).destructured
        return "%s://%s/embed-%s.html".format(match.component1(), match.component2(), match.component3())
    }

    private fun isValidForm(form: Element): Boolean {
        val html = form.html()
        return html.contains("method_free") || html.contains("fname")
    }

    object Patterns {
        val pagePattern = "(https?)://(.+?)/([0-9a-zA-Z]+).*".toRegex()
        val embedPattern = "(https?)://(.+?)/embed\\-([0-9a-zA-Z]+).*\\.html".toRegex()
    }
}
