/*
 * Fetches one web page and asks each resolver class in turn to extract media from it. Once a
 * result is found, every media item that needs a cookie gets a Cookie header from the HTTP client,
 * and these items are sorted to the front. Resolver classes come from a shared default list, which
 * register and unregister change. Each instance copies its list the first time modules is read, so
 * changes to the default made before that point still reach an instance built with it.
 */
package media.finder

import st.lowlevel.framework.extensions.mapTry
import st.lowlevel.framework.extensions.putIfAbsent
import app.base.BaseMediaFinder
import app.extensions.getConstructor as getConstructor2
import garnorix.models.MediaResult
import garnorix.models.Vimedia
import garnorix.models.WebPage
import app.resolvers.ContextHostPage
import app.resolvers.DirectHostPage
import app.resolvers.FormHostPage
import app.resolver.BaseResolver
import app.useragent.UserAgentProvider
import kotlin.reflect.KClass

/**
 * A null or empty user agent falls back to the sanitized one from UserAgentProvider.
 */
class MediaResolver(userAgent: String? = null, modules: List<KClass<out BaseResolver>> = defaultModules) : BaseMediaFinder(userAgent?.takeIf { it.isNotEmpty() } ?: UserAgentProvider.getSanitizedUserAgent()) {
    constructor(userAgent: String? = null, module: KClass<out BaseResolver>) : this(
        userAgent = userAgent,
        modules = listOf(module)
    )

    // Each instance works on its own copy of the given module list
    val modules: List<KClass<out BaseResolver>> by lazy { modules.toMutableList() }

    companion object {
        /**
         * This list is shared by every instance built without an explicit module list.
         */
        private val defaultModules = mutableListOf(
            DirectHostPage::class,
            FormHostPage::class,
            ContextHostPage::class
        )

        /**
         * The new resolver is appended, so it is tried after the built-in ones.
         */
        fun register(resolver: KClass<out BaseResolver>) {
            defaultModules.add(resolver)
        }

        fun unregister(resolver: KClass<out BaseResolver>) {
            defaultModules.remove(resolver)
        }

        @JvmStatic
        fun canParse(url: String): Boolean {
            return url.startsWith("http")
        }
    }

    override fun fetchMedia(url: String, baseUrl: String?): MediaResult {
        // An empty baseUrl is treated the same as no referer.
        val page = WebPage.fetch(
            client = client,
            url = url,
            referer = baseUrl?.takeIf { it.isNotEmpty() }
        )

        // Modules are tried in list order, and first() throws if nothing comes out of the
        // sequence.
        val result = modules.asSequence()
            .mapTry { resolver ->
                tryModule(resolver, page)
            }.first()

        sortAndAttach(result)

        return result
    }

    private fun sortAndAttach(result: MediaResult) {
        for (media in result.media) {
            attachCookie(media)
        }

        if ((result.media.size) > 1) {
            // The sort is stable, so items with equal cookie needs keep the order the resolver
            // produced.
            result.media.sortWith(MediaPriorityComparator())
        }
    }

    private fun attachCookie(media: Vimedia) {
        if (!media.requiresCookie()) return

        val cookies = client.cookieHeader(media.url)
        // Any Cookie header the resolver already set is kept.
        media.headers.putIfAbsent("Cookie", cookies, true)
    }

    private fun tryModule(moduleClass: KClass<out BaseResolver>, page: WebPage): MediaResult? {
        // If the class has no constructor taking a WebPage, the resolver is null and the module
        // yields null.
        val resolver = moduleClass.getConstructor2(WebPage::class)?.newInstance(page)
        // Acceptance is checked against page.url, the URL of the fetched page.
        val moduleResult = resolver?.takeIf { it.accepts(page.url) }?.resolve()
        return moduleResult
    }
}
