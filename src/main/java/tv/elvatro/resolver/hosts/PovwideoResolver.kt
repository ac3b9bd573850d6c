/*
 * Maps a link on one of several look-alike host names to a povwideo.cc embed-<id>.html URL and
 * returns it as the page to load. isAvailable returns false, so SourceResolver.isSupported reports
 * false for these URLs.
 */
package tv.elvatro.resolver.hosts

import st.lowlevel.framework.extensions.group
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.playlist3.PageSource
import tv.elvatro.provider.Scraper
import app.extensions.wwwPattern

class PovwideoResolver : Scraper {

    override fun isAvailable() = false

    private val embedUrlTemplate = "https://povwideo.cc/embed-%s.html"

    private fun resolveEmbedUrl(url: String): String {
        if (isEmbedUrl(url)) return url

        // If the pattern does not match, this throws a plain Exception instead of returning null,
        // which fails the whole resolve call.
        val id = extractId(url) ?: throw Exception()
        return String.format(embedUrlTemplate, id)
    }

    private fun isEmbedUrl(url: String): Boolean {
        return url.toUri().path?.startsWith("embed-") == true
    }

    private fun extractId(url: String): String? {
        return PovwideoPatterns.pattern.find(url)?.group(1)
    }

    override fun isSupported(url: String): Boolean {
        return PovwideoPatterns.pattern in url
    }

    override fun resolve(url: String, referer: String?): PageSource? {
        return PageSource.createFromUrl(resolveEmbedUrl(url))
    }

    object PovwideoPatterns {
        /**
         * Group 1 is the only capturing group, because the host list and the optional "embed-" are
         * non-capturing. For example, powvideo.net/embed-abc12 yields abc12.
         */
        private val PATTERN = Regex.wwwPattern("(?:povvideo|povw1deo|povwideo|powvideo|powvldeo)\\.[a-z]+/(?:embed-)?([0-9a-zA-Z]+).*")

        val pattern get() = PATTERN
    }
}
