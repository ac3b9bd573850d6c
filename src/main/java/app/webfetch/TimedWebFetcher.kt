/*
 * Loads a page in a WebView and, a set delay after it finishes, completes with the cookie string
 * that CookieManager holds for the loaded URL. Navigation to another host is refused, and the load
 * has an 8-second timeout.
 */
package app.webfetch

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import media.web.WebLoader
import app.webview.ScriptWebView
import java.util.concurrent.TimeUnit

open class TimedWebFetcher(context: Context) : WebLoader<String>(context) {
    private val viewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            handler.postDelayed({ finishWithCookies() }, delayMillis)
        }

        // Only stay on the host of the loaded page
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            val currentUrl = this@TimedWebFetcher.url
            // A null target or no current URL lets the WebView proceed. Otherwise hosts are
            // compared with TextUtils.equals, which treats two null hosts as equal.
            return url != null && currentUrl != null && !TextUtils.equals(
                Uri.parse(url).getHost(),
                Uri.parse(currentUrl).getHost()
            )
        }
    }

    var delayMillis: Long = 0L
        private set
        get() = field

    init {
        setTimeout(8L, TimeUnit.SECONDS)
    }

    override fun createWebView(): ScriptWebView {
        val webView = super.createWebView()
        webView.setWebViewClient(viewClient)
        return webView
    }

    protected fun finishWithCookies() {
        // getCookie returns null when no cookies are stored for the URL, so the completion value
        // can be null.
        val cookies = CookieManager.getInstance().getCookie(url)
        complete(cookies)
    }
}
