/*
 * Resolves Livestream links to HLS playlists. canParse accepts four URL shapes, and fetchMedia
 * first expands short livestre.am links through the redirect Location header. It then tries to
 * read m3u8_url from the fetched page's JSON and, failing that, builds a channel playlist URL from
 * the last path segment.
 */
package tv.elvatro.hosts

import app.base.BaseMediaFinder
import app.extensions.httpPattern
import app.scrape2.JsonUtils
import java.io.IOException
import st.lowlevel.framework.extensions.mapTry
import st.lowlevel.framework.extensions.matches
import st.lowlevel.framework.extensions.toUri
import garnorix.models.MediaResult
import garnorix.models.Vimedia

class LivestreamResolver: BaseMediaFinder() {

    companion object {
        private val patterns = listOf(
            Patterns.accountsPattern,
            Patterns.embedPattern,
            Patterns.originalPattern,
            Patterns.shortPattern
        )

        @JvmStatic
        fun canParse(url: String): Boolean {
            return patterns.matches(url)
        }
    }

    object Patterns {

        val accountsPattern = Regex.httpPattern("livestream\\.com/accounts/.+")

        val embedPattern = Regex.httpPattern("cdn\\.livestream\\.com/embed/")

        val originalPattern = Regex.httpPattern("original\\.livestream\\.com/.+")

        val shortPattern = Regex.httpPattern("livestre.am/.+")
    }

    private fun resolveShortUrl(url: String): String {
        // Only URLs matching the short pattern cost an extra request, and every other URL is
        // returned unchanged.
        return url.takeIf { !Patterns.shortPattern.containsMatchIn(it) } ?: getRedirectLocation(url)
    }

    private fun getRedirectLocation(url: String): String {
        // An absent or empty Location header leaves the original URL in place.
        return client.get(url).header("Location").takeUnless { it.isNullOrEmpty() } ?: url
    }

    private fun getFromJson(url: String): Vimedia {
        val text = client.get(url).body?.string() ?: throw IOException()
        // The page body is searched for an m3u8_url value, and a missing body throws IOException
        // so the next strategy is tried.
        return Vimedia(JsonUtils.extractValue("m3u8_url", text), url)
    }

    private fun getFromUrl(url: String): Vimedia {
        val id = url.toUri().lastPathSegment
        val link = "http://x${id}x.api.channel.livestream.com/3.0/playlist.m3u8"
        return Vimedia(link, url)
    }

    override fun fetchMedia(url: String, language: String?): MediaResult {
        val cleanUrl = resolveShortUrl(url)
        // Tries each extraction in order and uses the first one that succeeds
        return sequenceOf(::getFromJson, ::getFromUrl)
            .mapTry { it(cleanUrl) }
            .first().toResult()
    }
}
