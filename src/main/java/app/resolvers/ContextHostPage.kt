/*
 * Resolves a page by loading it in an intercepting fetcher built from the resolver's context,
 * using the page's user agent and referer. It returns the media the fetcher captured.
 */
package app.resolvers

import android.content.Context
import app.resolver.BaseResolver
import app.webfetch.InterceptingMediaFetcher
import garnorix.models.MediaResult
import garnorix.models.WebPage

open class ContextHostPage(page: WebPage) : BaseResolver(page) {

    override fun fetchMedia(): MediaResult {
        val extractor = createExtractor(context)
        extractor.userAgent = page.userAgent
        extractor.loadUrl(page.url, page.referer)
        // If nothing was captured, requireNotNull throws rather than returning an empty result.
        return requireNotNull(extractor.getAndDestroy()?.toResult())
    }

    protected open fun createExtractor(context: Context): InterceptingMediaFetcher {
        return InterceptingMediaFetcher(context)
    }
}
