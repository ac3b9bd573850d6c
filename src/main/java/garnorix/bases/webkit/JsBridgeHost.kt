/*
 * Exposes a bridge object to the page under a per-instance name so injected scripts can pass a
 * string back. Each bridge call cancels the pending timeout, then on the handler's thread tears
 * down the WebView and calls onDataReceived.
 */
package garnorix.bases.webkit

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import app.scrape2.RandomStrings
import app.webview.ScriptWebView

abstract class JsBridgeHost: WebViewHost() {
    /**
     * Lazy, so the name is fixed on first use and shared by createWebView and by subclass scripts.
     */
    protected val interfaceName by lazy {
        RandomStrings.randomString(15)
    }

    protected abstract fun onDataReceived(url: String, data: String)

    @SuppressLint("AddJavascriptInterface")
    override fun createWebView(context: Context): ScriptWebView = super.createWebView(context).apply {
        addJavascriptInterface(JsBridge(), interfaceName)
    }

    private inner class JsBridge {
        // Called by the injected scripts as <interfaceName>.a(...)
        @JavascriptInterface
        fun a(data: String) {
            // Calls before any load are dropped; the URL is read now because the posted block runs
            // later.
            currentUrl?.let { url ->
                handler.post {
                    destroyWebView()
                    onDataReceived(url, data)
                }
                cancelScheduledRefresh()
            }
        }
    }
}
