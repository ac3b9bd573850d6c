/*
 * Passes an intercepted WebView request through the registered handlers and returns the first
 * response produced by one whose canHandle accepts it, else null.
 */
package tv.elvatro.useragent

import android.webkit.WebResourceResponse
import app.web.InterceptedRequest
import st.lowlevel.framework.extensions.mapTry
import tv.elvatro.useragent.remote.RemoteFetcher

object ResponseInterceptor {

    /**
     * RemoteFetcher is the sole handler.
     */
    private val handlers = sequenceOf(RemoteFetcher)

    fun intercept(request: InterceptedRequest): WebResourceResponse? {
        return handlers
            .filter { it.canHandle(request) }
            .mapTry { it.fetchResponse(request) }
            .firstOrNull()
    }
}
