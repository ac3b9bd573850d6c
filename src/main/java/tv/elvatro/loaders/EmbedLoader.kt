/*
 * Wraps a media item in a Single that, on subscription, finds a resolver for its url and resolves
 * it with the title into a page source, or builds a plain page from the url when no resolver
 * matches.
 */
package tv.elvatro.loaders

import io.reactivex.Single
import tv.elvatro.resolver.SourceResolver
import tv.elvatro.playlist3.PageSource
import garnorix.models.Vimedia

object EmbedLoader {

    @JvmStatic
    fun loadAsync(media: Vimedia): Single<PageSource> {
        return Single.just(media)
                .map {
                    val title = media.title
                    val url = media.url
                    val scraper = SourceResolver.find(url)

                    // Fall back to a plain page when no resolver handles the url
                    return@map scraper
                            ?.resolve(url, title)
                            ?: PageSource.createFromUrl(url)
                }
    }
}
