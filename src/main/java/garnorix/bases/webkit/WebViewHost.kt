/*
 * Drives a lazily created WebView with a timeout that calls onFailed unless cancelled first.
 * loadUrl and loadHtml record the URL and its parsed host, load, then arm the timeout. PageClient
 * keeps currentUrl updated and defers links to shouldOverrideNavigation. Subclasses share handler
 * to cancel the timeout once data arrives.
 */
package garnorix.bases.webkit

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.BaseHost
import app.useragent.UserAgentProvider
import app.webview.BlockingChromeClient
import app.webview.ScriptWebView
import app.webview.WebViewFactory

abstract class WebViewHost(
    val userAgent: String = UserAgentProvider.getSanitizedUserAgent()
): BaseHost() {
    /**
     * Milliseconds before refreshAction fires onFailed.
     */
    protected open fun getRefreshDelay(): Int = 7500

    protected open fun createChromeClient(): WebChromeClient = BlockingChromeClient()
    protected open fun createWebViewClient(): WebViewClient = PageClient()

    protected open fun restrictToHost(): Boolean = true

    /**
     * Lazy keeps the overridable createWebView out of construction, so subclass fields it reads
     * are initialized.
     */
    private val webView by lazy {
        createWebView(getContext())
    }

    protected fun evaluateJavascript(script: String?) {
        if (script != null) {
            webView.evaluateJavascript(script)
        }
    }

    protected open fun createWebView(context: Context): ScriptWebView = WebViewFactory.createWebView(context).apply {
        webChromeClient = createChromeClient()
        webViewClient = createWebViewClient()

        settings.userAgentString = userAgent
    }

    protected var currentUrl: String? = null
    private var currentUri: Uri? = null

    protected fun loadUrl(url: String, referer: String?) {
        // A Referer header is sent only for a non-empty referer; otherwise no extra headers.
        val headers = mutableMapOf<String, String>().apply {
            if (!referer.isNullOrEmpty()) {
                this["Referer"] = referer
            }
        }
        currentUrl = url
        // currentUri keeps the loaded host; page starts update currentUrl but not this.
        currentUri = Uri.parse(url)
        webView.loadUrl(url, headers)
        scheduleRefresh()
    }

    protected fun loadHtml(url: String, html: String) {
        currentUrl = url
        currentUri = Uri.parse(url)
        webView.loadDataWithBaseURL(url, html, "text/html", null, null)
        scheduleRefresh()
    }

    open inner class PageClient: WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Keeps currentUrl on the page actually showing, which JsBridge reports.
            currentUrl = url
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return shouldOverrideNavigation(view, url)
        }
    }

    // Blocks navigation away from the host of the loaded page (or all navigation when not restricted to it)
    protected open fun shouldOverrideNavigation(view: WebView, url: String): Boolean {
        // Blocks only after a page was loaded: restricted to a.com, a link to b.com is blocked and
        // a.com passes; unrestricted, every link is blocked.
        return currentUri?.host?.let { host ->
            !restrictToHost() || !TextUtils.equals(Uri.parse(url).host, host)
        } ?: false
    }

    override fun release() {
        super.release()
        destroyWebView()
    }

    // Single Runnable instance so that removeCallbacks matches the posted callback
    private val refreshAction = Runnable { onFailed() }
    protected val handler = Handler()

    protected fun cancelScheduledRefresh() {
        handler.removeCallbacks(refreshAction)
    }

    protected fun scheduleRefresh() {
        // Each load posts another delayed callback; pending ones are not removed here.
        handler.postDelayed(refreshAction, getRefreshDelay().toLong())
    }

    protected fun destroyWebView() {
        webView.destroy()
        cancelScheduledRefresh()
    }
}
