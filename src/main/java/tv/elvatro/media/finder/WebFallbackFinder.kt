/*
 * Loads the page in a WebView-based finder with the page's user agent and referer, then turns
 * whatever media it collected into the result.
 */
package tv.elvatro.media.finder

import android.content.Context
import tv.elvatro.media.webview.WebMediaFinder
import app.extensions.toResult
import garnorix.models.MediaResult
import garnorix.models.WebPage
import app.resolver.BaseResolver

class WebFallbackFinder(page: WebPage) : BaseResolver(page) {
    private fun newWebViewFinder(context: Context) = WebMediaFinder(context)

    @Throws(InterruptedException::class)
    override fun fetchMedia(): MediaResult {
        val finder = newWebViewFinder(context)
        finder.userAgent = page.userAgent
        finder.loadUrl(page.url, page.referer)
        val result = finder.getAndDestroy()
        // A null result makes requireNotNull throw IllegalArgumentException.
        return requireNotNull(result?.toResult())
    }
}
