/*
 * Loads a page in a WebView and completes with the string result of a JavaScript expression, which
 * by default is the page's full HTML. When the page finishes loading, the script runs after the
 * configured delay. Navigation to a different host is blocked, and the load has a 15-second
 * timeout.
 */
package app.webfetch

import android.content.Context
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import media.web.WebLoader
import app.webview.ScriptWebView
import st.lowlevel.framework.extensions.toUri
import java.util.concurrent.TimeUnit

open class ScriptWebFetcher(context: Context) : WebLoader<String>(context) {
    var delay: Long = 0L

    private val viewClient: WebViewClient

    init {
        setTimeout(15L, TimeUnit.SECONDS)
        viewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Even with a delay of 0 this posts to the handler, so the script runs after the
                // current callback returns.
                handler.postDelayed({ runScript() }, delay)
            }

            // Only stay on the host of the loaded page
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val currentUrl = this@ScriptWebFetcher.url
                // Returning true cancels the navigation; with no current URL, nothing is blocked.
                // For example, going from a.com to b.com returns true.
                return currentUrl?.let { url.toUri().host != it.toUri().host } ?: false
            }
        }
    }

    protected open val script: String
        get() = "document.documentElement.outerHTML"

    protected fun runScript() {
        evaluate(script)
    }

    private fun evaluate(script: String) {
        // evaluateJavascript hands back the result JSON-encoded, so the default outerHTML arrives
        // as a quoted, escaped string.
        webView.evaluateJavascript(script, ValueCallback<String> { value ->
            complete(value)
        })
    }

    override fun createWebView(): ScriptWebView {
        val webView = super.createWebView()
        webView.setWebViewClient(viewClient)
        return webView
    }
}
