/*
 * Normalises upvid.co links to the embed-<id>.html page and returns it with the caller's referer
 * as the base URL. Embed links are kept as they are, and other links are rebuilt from the id found
 * in the path.
 */
package tv.elvatro.resolver.hosts

import st.lowlevel.framework.extensions.findOrNull
import st.lowlevel.framework.extensions.group
import st.lowlevel.framework.extensions.matches
import tv.elvatro.playlist3.PageSource
import tv.elvatro.provider.Scraper
import app.extensions.wwwPattern

class UpvidResolver : Scraper {

    override fun isAvailable() = true

    private fun findVideoId(url: String): String? {
        // Embed is listed before id. The id pattern would also match an embed link and capture
        // just "embed", because the character class stops at the hyphen.
        val patterns = listOf(
            UpvidPatterns.embedPattern,
            UpvidPatterns.idPattern
        )

        return patterns.findOrNull(url)?.group(1)
    }

    private fun buildEmbedUrl(url: String): String {
        if (UpvidPatterns.embedPattern in url) return url

        return findVideoId(url)?.let { videoId ->
            String.format("https://upvid.co/embed-%s.html", videoId)
        } ?: url
    }

    override fun isSupported(url: String): Boolean {
        return listOf(
            UpvidPatterns.idPattern,
            UpvidPatterns.embedPattern
        ).matches(url)
    }

    override fun resolve(url: String, referer: String?): PageSource? {
        // The referer is passed as baseUrl and may be null.
        return PageSource(baseUrl = referer, url = buildEmbedUrl(url))
    }

    object UpvidPatterns {
        val idPattern = Regex.wwwPattern("upvid\\.co/([0-9a-z]+).*")
        val embedPattern = Regex.wwwPattern("upvid\\.co/embed-([0-9a-z]+).*")
    }
}
