/*
 * Picks the host-specific Scraper for a URL from a fixed, ordered list, and reports whether that
 * scraper is usable.
 */
package tv.elvatro.resolver

import tv.elvatro.resolver.hosts.FacebookResolver
import tv.elvatro.resolver.hosts.OEmbedResolver
import tv.elvatro.resolver.hosts.OpenloadResolver
import tv.elvatro.resolver.hosts.PovwideoResolver
import tv.elvatro.resolver.hosts.TwitchResolver
import tv.elvatro.resolver.hosts.UpvidResolver
import tv.elvatro.provider.Scraper

object SourceResolver {

    /**
     * The order decides the result because find returns the first resolver whose isSupported
     * matches. OEmbedResolver comes last, so the host-specific patterns win before any oEmbed
     * endpoint lookup.
     */
    private val RESOLVERS = listOf(
        FacebookResolver(),
        OpenloadResolver(),
        PovwideoResolver(),
        TwitchResolver(),
        UpvidResolver(),
        OEmbedResolver()
    )

    @JvmStatic
    fun find(url: String): Scraper? {
        return RESOLVERS.find { it.isSupported(url) }
    }

    @JvmStatic
    fun isSupported(url: String): Boolean {
        // find still returns resolvers whose isAvailable is false, such as OpenloadResolver. This
        // check is the one that gives false for them.
        return find(url)?.isAvailable == true
    }
}
