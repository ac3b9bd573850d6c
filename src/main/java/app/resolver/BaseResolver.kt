/*
 * Base for resolvers that turn a web page into media. resolve() calls the subclass's fetchMedia(),
 * passes the result through checkResult, and then adds Referer and User-Agent headers to each
 * media item before returning it.
 */
package app.resolver

import android.content.Context
import app.ApplicationHolder
import app.extensions.checkResult
import st.lowlevel.framework.extensions.putIfAbsent
import garnorix.models.MediaResult
import garnorix.models.Vimedia
import garnorix.models.WebPage
import java.io.IOException

abstract class BaseResolver(page: WebPage) {

    val page: WebPage = page
    val context: Context
        get() = ApplicationHolder.application as Context

    @Throws(IOException::class, InterruptedException::class)
    fun resolve(): MediaResult {
        val fetched = fetchMedia()
        val result = checkResult(fetched)
        for (m in result.media) {
            applyHeaders(m)
        }
        return result
    }

    @Throws(IOException::class, InterruptedException::class)
    protected abstract fun fetchMedia(): MediaResult

    protected fun applyHeaders(media: Vimedia) {
        val headers = media.headers
        // Referer comes from the media's title and User-Agent from the page.
        headers.putIfAbsent("Referer", media.title, true)
        headers.putIfAbsent("User-Agent", page.userAgent, true)
    }

    /**
     * Accepts any URL unless a subclass overrides it.
     */
    open fun accepts(url: String): Boolean = true
}
