/*
 * Downloads the embed page for an openload or oload.stream link and returns its HTML with the
 * embed URL as its base. Any /f/ link is rewritten to the /embed/ form first. isAvailable returns
 * false, so SourceResolver.isSupported reports false for these URLs.
 */
package tv.elvatro.resolver.hosts

import st.lowlevel.framework.extensions.group
import tv.elvatro.playlist3.PageSource
import tv.elvatro.provider.Scraper
import app.extensions.wwwPattern
import app.web.HttpClient as WebClient
import java.io.IOException

class OpenloadResolver : Scraper {

    override fun isAvailable() = false

    private val client by lazy { WebClient() }

    private fun toEmbedUrl(url: String): String {
        // Embed links pass through unchanged. A link whose id cannot be extracted is also returned
        // as given.
        if (url.contains("/embed/")) {
            return url
        }

        return extractId(url)?.let { id ->
            String.format("https://openload.co/embed/%s/", id)
        } ?: url
    }

    private fun extractId(url: String): String? {
        // In the pattern text, group 4 is the alphanumeric id, because the groups counted before
        // it are the host, (co|io) and (embed|f).
        return OpenloadPatterns.pattern.find(url)?.group(4)
    }

    override fun isSupported(url: String): Boolean {
        return OpenloadPatterns.pattern in url
    }

    override fun resolve(url: String, referer: String?): PageSource? {
        val embedUrl = toEmbedUrl(url)
        val html = client.get(embedUrl).body?.string()
        // A response with no body becomes an IOException, so resolve never returns null from here.
        if (html == null) throw IOException()
        return PageSource.createFromHtml(html, embedUrl)
    }

    object OpenloadPatterns {
        private val PATTERN = Regex.wwwPattern("(openload\\.(co|io)|oload\\.stream)/(embed|f)/([a-zA-Z0-9]+).*")

        val pattern get() = PATTERN
    }
}
