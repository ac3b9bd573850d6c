/*
 * Registers the app's host parsers and two media finders with shared registries and turns URL
 * parsing failures into null. The object keeps no state of its own: registerParsers hands its
 * class list to ApplicationHolder.hostClasses and the finders to MediaResolver, and resolve only
 * delegates to ApplicationHolder.parseUrl.
 */
package tv.elvatro.check

import tv.elvatro.media.finder.IxriTraFinder
import tv.elvatro.media.finder.WebFallbackFinder
import tv.elvatro.hosts.FilmOnResolver
import tv.elvatro.hosts.IblupsResolver
import tv.elvatro.hosts.LivestreamResolver
import tv.elvatro.hosts.M3uResolver
import tv.elvatro.hosts.MailRuResolver
import tv.elvatro.hosts.McloudResolver
import tv.elvatro.hosts.MyviResolver
import tv.elvatro.hosts.OkRuResolver
import tv.elvatro.hosts.OpenloadResolver
import tv.elvatro.hosts.PCloudResolver
import tv.elvatro.hosts.PlayVideoLinkResolver
import tv.elvatro.hosts.PowVideo
import tv.elvatro.hosts.RapidVideo
import tv.elvatro.hosts.StreamCherry
import tv.elvatro.hosts.Streamcloud
import tv.elvatro.hosts.Streamango
import tv.elvatro.hosts.UsersCloud
import tv.elvatro.hosts.VaughnLiveResolver
import tv.elvatro.hosts.VevExtractor
import tv.elvatro.hosts.VimpleExtractor
import tv.elvatro.hosts.VkExtractor
import app.ApplicationHolder
import app.base.BaseHost
import media.finder.MediaResolver

import kotlin.reflect.KClass

object ParserRegistry {

    /**
     * Host parser classes passed as classes, not instances, so ApplicationHolder decides when and
     * how they are built.
     */
    private val parserClasses: List<KClass<out BaseHost>> = listOf(
            FilmOnResolver::class,
            M3uResolver::class,
            IblupsResolver::class,
            LivestreamResolver::class,
            MailRuResolver::class,
            McloudResolver::class,
            PlayVideoLinkResolver::class,
            MyviResolver::class,
            OkRuResolver::class,
            OpenloadResolver::class,
            PCloudResolver::class,
            PowVideo::class,
            RapidVideo::class,
            Streamango::class,
            StreamCherry::class,
            Streamcloud::class,
            UsersCloud::class,
            VaughnLiveResolver::class,
            VevExtractor::class,
            VimpleExtractor::class,
            VkExtractor::class
    )

    /**
     * Returns the host from ApplicationHolder.parseUrl, or null when parsing throws any Exception.
     */
    fun resolve(url: String): BaseHost? = try {
        ApplicationHolder.parseUrl(url)
    } catch (_: Exception) {
        null
    }

    /**
     * Each call adds the whole list and both finders again; the finders go in this order,
     * IxriTraFinder then WebFallbackFinder.
     */
    fun registerParsers() {
        // Register host parsers
        ApplicationHolder.hostClasses.addAll(parserClasses)

        // Register finders
        MediaResolver.register(IxriTraFinder::class)
        // IxriTraFinder is appended before WebFallbackFinder, so the fallback comes after it.
        MediaResolver.register(WebFallbackFinder::class)
    }
}
