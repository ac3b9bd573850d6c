/*
 * Extends a collecting WebView media fetcher so that page scripts can hand URLs back through a
 * JavaScript bridge named "wpjsi". The bridge reloads each URL with cookie, referer and user-agent
 * headers. Each intercepted request goes to ResponseInterceptor before the base interception.
 * After every page finishes loading, ScriptInjector injects into the view.
 */
package tv.elvatro.media.webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceResponse
import android.webkit.WebView
import proguard.annotation.KeepPublicClassMemberNames
import st.lowlevel.framework.extensions.putIfAbsent
import tv.elvatro.useragent.ResponseInterceptor
import tv.elvatro.useragent.ScriptInjector
import app.webfetch.CollectingMediaFetcher
import media.web.BaseWebMediaFinder
import garnorix.models.MediaList
import app.web.InterceptedRequest
import app.webview.ScriptWebView

class WebMediaFinder(context: Context) : CollectingMediaFetcher(context) {
    /**
     * Lazy, so the process-wide CookieManager is looked up only when the bridge first asks for a
     * cookie.
     */
    val cookieManager: CookieManager by lazy {
        CookieManager.getInstance()
    }

    @SuppressLint("AddJavascriptInterface")
    override fun createWebView(): ScriptWebView {
        val value = super.createWebView()
        // Every web view this finder creates gets the bridge under the name page scripts call.
        value.addJavascriptInterface(JsBridge(), "wpjsi")
        return value
    }

    /**
     * Uses the subclass below, so page-finished events also trigger script injection.
     */
    override val webViewClient: BaseWebMediaFinder<MediaList>.MediaWebViewClient by lazy {
        MediaWebViewClient()
    }

    @Synchronized
    override fun loadUrl(
        url: String,
        headers: Map<String, String>
    ) {
        super.loadUrl(url, headers)
    }

    override fun shouldIntercept(request: InterceptedRequest): WebResourceResponse? {
        // A non-null response from ResponseInterceptor wins; otherwise the base class decides.
        return ResponseInterceptor.intercept(request) ?: super.shouldIntercept(request)
    }

    private inner class MediaWebViewClient : BaseWebMediaFinder<MediaList>.MediaWebViewClient() {
        override fun onPageFinished(
            view: WebView,
            url: String
        ) {
            super.onPageFinished(view, url)
            // Injection runs after the base handling, on the finder's webView rather than on the
            // callback's view argument.
            ScriptInjector.injectView(webView, url)
        }
    }

    // Exposed to page scripts as "wpjsi"; loads the given URL with the page's cookie, referer and user agent
    @KeepPublicClassMemberNames
    private inner class JsBridge {
        @JavascriptInterface
        fun handleUrl(url: String?, referer: String?) {
            if (url.isNullOrEmpty()) {
                return
            }

            val headers = mutableMapOf<String, String>().apply {
                val cookie = cookieManager.getCookie(url)
                putIfAbsent("Cookie", cookie, skipEmpty = true)
                putIfAbsent("Referer", referer, skipEmpty = true)
                putIfAbsent("User-Agent", userAgent, skipEmpty = true)
            }

            // JavascriptInterface methods run on a background thread, but the WebView must be
            // driven from its own thread, so the load is posted to handler.
            handler.post {
                loadUrl(url, headers)
            }
        }
    }
}
