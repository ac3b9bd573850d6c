/*
 * Finds media by loading a page in a WebView and inspecting each resource request the page makes.
 * The MediaWebViewClient sends every intercepted request through shouldIntercept and then
 * handleRequest. A GET request whose URL has a known media type, and which is not the referer page
 * itself, becomes a Vimedia that carries the request headers and the loader's user agent, and it
 * is reported through onMediaResolved. Subclasses can override the detection, the Vimedia
 * construction, or buildResponse to serve their own response instead of letting the WebView load
 * normally.
 */
package media.web

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.concurrent.TimeUnit
import st.lowlevel.framework.extensions.putIfAbsent
import st.lowlevel.framework.extensions.toUri
import app.media.MediaTypes
import garnorix.models.Vimedia
import app.web.InterceptedRequest
import app.webview.ScriptWebView as ViWebView

abstract class BaseWebMediaFinder<T>(context: Context) : WebLoader<T>(context) {
    protected abstract fun onMediaResolved(media: Vimedia)

    private val webViewClientLazy = lazy { MediaWebViewClient() }
    protected open val webViewClient: MediaWebViewClient by webViewClientLazy

    /**
     * The referer is overwritten by setReferer and by each onPageStarted; when it is null,
     * getReferer falls back to the loaded url.
     */
    private var referer: String? = null

    init {
        setTimeout(15, TimeUnit.SECONDS)
    }

    override fun createWebView(): ViWebView {
        val webView = super.createWebView()
        // This runs when WebLoader first touches webView, so every WebView this loader creates
        // gets the intercepting client.
        webView.webViewClient = webViewClient

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Pages may autoplay media without a user gesture.
            webView.settings.mediaPlaybackRequiresUserGesture = false
        }

        return webView
    }

    fun setReferer(referer: String?) {
        this.referer = referer
    }

    fun getReferer(): String? {
        return referer ?: url
    }

    protected open fun isMediaUrl(url: String, headers: Map<String, String>): Boolean {
        // The page URL itself is excluded so the main document is never reported as media, even if
        // its extension matches a media type.
        if (url == getReferer() || MediaTypes.findByUrl(url) == null) return false
        return true
    }

    protected open fun onMediaFound(url: String, headers: Map<String, String>) {
        // The Referer header value, or null when there is none, becomes the second Vimedia
        // argument.
        val videoRequestHeaders = headers["Referer"]
        val videoRequestUrl = url

        val media = Vimedia(videoRequestUrl, videoRequestHeaders)
        media.subtitle = videoRequestUrl.toUri().lastPathSegment
        media.headers.putAll(headers)
        media.headers.putValue("User-Agent", userAgent)

        onMediaResolved(media)
    }

    protected open fun handleRequest(request: InterceptedRequest): Boolean {
        if (request.method != "GET") return false

        val url = request.urlString
        // The Referer is filled in before the check so that isMediaUrl and onMediaFound both see
        // it.
        request.headers.putIfAbsent("Referer", getReferer(), true)

        if (!isMediaUrl(url, request.headers)) return false

        onMediaFound(url, request.headers)

        return true
    }

    protected open fun buildResponse(request: InterceptedRequest, handled: Boolean): WebResourceResponse? {
        return null
    }

    protected open fun shouldIntercept(request: InterceptedRequest): WebResourceResponse? {
        // handleRequest runs first, and the default buildResponse returns null, which lets the
        // WebView load the resource itself.
        return buildResponse(request, handled = handleRequest(request))
    }

    open inner class MediaWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Each new page becomes the referer, replacing any value set with setReferer.
            referer = url
        }

        /**
         * This overload receives only the URL, so the request it builds carries nothing but a
         * Referer header.
         */
        override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
            val headers = mutableMapOf<String, String>()
            headers.putIfAbsent("Referer", getReferer(), true)

            return shouldIntercept(InterceptedRequest(url.toUri(), headers))
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            return shouldIntercept(InterceptedRequest.from(request))
        }
    }
}
