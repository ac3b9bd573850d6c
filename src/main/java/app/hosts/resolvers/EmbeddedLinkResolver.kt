/*
 * Collects every quoted or tag-delimited http or rtmp link in the page, other than the page URL,
 * whose path or query has a known media extension.
 */
package app.hosts.resolvers

import app.hosts.api.Resolver
import app.media.MediaTypes
import app.scrape2.UrlUtils
import st.lowlevel.framework.extensions.groupValue
import garnorix.models.MediaResult
import garnorix.models.Vimedia
import garnorix.models.WebPage

object EmbeddedLinkResolver : Resolver {

    private val linkPattern = Regex("['\">]((http|rtmp).+?)['\"<]")

    override fun resolve(page: WebPage): MediaResult {
        val urls = extractLinks(page.decodedHtml)
            .distinct()
            .filter { it.isNewLink(page) }

        val sources = urls.map { it.toMedia(page) }

        if (sources.isEmpty()) {
            throw Exception()
        }

        return MediaResult(sources)
    }

    private fun String.isNewLink(page: WebPage): Boolean {
        return this != page.url && MediaTypes.findByUrl(this) != null
    }

    private fun String.toMedia(page: WebPage): Vimedia {
        val url = replace("\\", "")
        val file = UrlUtils.getFileName(url)
        return Vimedia(url, page.url, file)
    }

    private fun extractLinks(html: String): List<String> {
        return linkPattern.findAll(html)
            .mapNotNull { it.groupValue(1) }
            .toList()
    }
}
