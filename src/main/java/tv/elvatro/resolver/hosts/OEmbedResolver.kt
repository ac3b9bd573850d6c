/*
 * Resolves any URL that a DefaultOEmbedProvider has an endpoint for, except YouTube video URLs. It
 * fetches the oEmbed response and, when possible, turns its HTML into a page source. The provider
 * is shared by all instances and built lazily once.
 */
package tv.elvatro.resolver.hosts

import com.nmote.oembed.DefaultOEmbedProvider
import com.nmote.oembed.OEmbed
import com.nmote.oembed.ProviderEndpoint
import org.jsoup.Jsoup
import tv.elvatro.playlist3.PageSource
import tv.elvatro.provider.Scraper
import tv.elvatro.util.YoutubeUtils

class OEmbedResolver : Scraper {

    override fun isAvailable() = true

    private fun fetchEmbed(url: String): OEmbed? {
        return try {
            // Any exception from the lookup becomes null, which sends resolve to its last fallback
            // of loading the original URL.
            provider?.resolve(url)
        } catch (e: Exception) {
            null
        }
    }

    private fun findEndpoint(url: String): ProviderEndpoint? {
        return provider?.getProviderEndpointFor(url)
    }

    override fun isSupported(url: String): Boolean {
        // The URL is accepted only when no matcher claims it (currently YoutubeUtils.isVideoUrl)
        // and the provider knows an endpoint for it.
        return matchers.any { it(url) }.not() &&
                findEndpoint(url) != null
    }

    override fun resolve(url: String, referer: String?): PageSource? {
        //We fetch as embed
        val embed = fetchEmbed(url)

        //Check if embed has html
        if (embed?.hasHtml() == true) {
            // An iframe src in the embed HTML is preferred. An empty src counts as absent, and the
            // raw HTML is then used with embed.url as its base.
            val iframeSource = Jsoup.parse(embed.html)
                ?.selectFirst("iframe")
                ?.attr("src")
                ?.takeIf { it.isNotEmpty() }

            if (iframeSource != null) {
                return PageSource.createFromUrl(iframeSource)
            }

            return PageSource.createFromHtml(embed.html, embed.url)
        }

        //Fall back to the url itself
        return PageSource.createFromUrl(url, referer)
    }

    companion object {
        private val matchers = listOf<(String) -> Boolean>(
            { YoutubeUtils.isVideoUrl(it) }
        )

        /**
         * If the constructor throws, provider stays null. isSupported then returns false for every
         * URL, and fetchEmbed returns null.
         */
        private val provider by lazy {
            try {
                DefaultOEmbedProvider()
            } catch (e: Exception) {
                null
            }
        }
    }
}
