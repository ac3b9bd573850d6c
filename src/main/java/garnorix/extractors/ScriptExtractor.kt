/*
 * Loads a page in the bridge WebView and injects the buildScript script on page start, on page
 * finish or never, per loadTiming. Requests matching shouldInterceptUrl are answered with that
 * same script as their body. The script is built once, lazily, around the bridge's interface name.
 */
package garnorix.extractors

import android.graphics.Bitmap
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import garnorix.bases.webkit.JsBridgeHost
import app.web.ResponseFactory

abstract class ScriptExtractor: JsBridgeHost() {
    enum class LoadTiming {
        AT_END, AT_START, NEVER
    }

    private val script by lazy {
        buildScript(interfaceName)
    }

    protected abstract fun buildScript(interfaceName: String): String
    protected open fun loadTiming(): LoadTiming = LoadTiming.AT_START

    protected open fun shouldInterceptUrl(url: String): Boolean {
        return false
    }

    protected fun getMimeType(url: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        // URLs with no extension default to application/javascript; an unknown extension yields an
        // empty string.
        return if (extension.isNullOrEmpty()) {
            "application/javascript"
        } else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
    }

    override fun createWebViewClient(): WebViewClient = ExtractorWebClient()

    /**
     * Loads directly in the WebView, which also arms the failure timeout.
     */
    override fun fetchHtml(url: String, referer: String?) {
        loadUrl(url, referer)
    }

    protected inner class ExtractorWebClient: PageClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Fires on every page start, including redirects, so the script may run more than
            // once.
            if (loadTiming() == LoadTiming.AT_START) {
                evaluateJavascript(script)
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (loadTiming() == LoadTiming.AT_END) {
                evaluateJavascript(script)
            }
        }

        override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
            if (shouldInterceptUrl(url)) {
                return ResponseFactory.fromText(getMimeType(url), data = script)
            }
            return super.shouldInterceptRequest(view, url)
        }
    }
}
