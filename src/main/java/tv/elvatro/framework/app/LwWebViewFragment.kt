/*
 * Fragment that builds an LwWebView in onCreate, restoring its saved state, and then serves that
 * same instance as its view. The fragment sends pause and resume to the web view, saves the web
 * view's state with its own, detaches it when the view is destroyed and destroys it in onDestroy.
 * Each load method returns false when there is no web view. Every load method except loadHtml
 * records the URL it requested, and url falls back to that recorded value.
 */
package tv.elvatro.framework.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.fragment.app.Fragment
import views.detach
import webview.LwWebView

open class LwWebViewFragment : Fragment() {

    var webView: LwWebView? = null
        private set

    var requestedUrl: String? = null
        private set

    /**
     * Called only after a load was issued on an existing web view.
     */
    protected open fun onUrlRequested(requestedUrl: String) {
        this.requestedUrl = requestedUrl
    }

    val cookieManager: CookieManager
        get() = CookieManager.getInstance()

    protected open fun onCreateWebView(savedInstanceState: Bundle?): LwWebView {
        // Throws if the fragment is not attached to a context.
        return LwWebView(context!!).apply {
            if (savedInstanceState != null) {
                restoreState(savedInstanceState)
            }
        }
    }

    protected open fun onWebViewCreated(webView: LwWebView) {

    }

    /* Lifecycle */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hook runs before the assignment, so inside it the webView property is still null on
        // first creation and the parameter must be used.
        webView = onCreateWebView(savedInstanceState).also(::onWebViewCreated)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns the one instance created in onCreate every time, which is why onDestroyView
        // detaches it.
        return webView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.detach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroyed only here, after the view has already been detached.
        webView?.destroy()
    }

    /* Functions */

    val url: String?
        get() = webView?.url ?: requestedUrl

    /**
     * Null when no web view exists.
     */
    val userAgent: String?
        get() = webView?.settings?.userAgentString

    /**
     * The global accept flag is set even when no web view exists; third-party cookies are changed
     * only for an existing web view.
     */
    fun acceptCookies(accept: Boolean) {
        cookieManager.setAcceptCookie(accept)

        webView?.let {
            cookieManager.setAcceptThirdPartyCookies(it, accept)
        }
    }

    /**
     * The return inside also exits loadUrl, so true means the load was issued and false means
     * there was no web view.
     */
    fun loadUrl(url: String): Boolean {
        webView?.also {
            it.loadUrl(url)
            onUrlRequested(url)
            return true
        }
        return false
    }

    fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>): Boolean {
        webView?.also {
            it.loadUrl(url, additionalHttpHeaders)
            onUrlRequested(url)
            return true
        }
        return false
    }

    /**
     * Leaves requestedUrl unchanged.
     */
    fun loadHtml(data: String): Boolean {
        webView?.also {
            it.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
            return true
        }
        return false
    }

    /**
     * The base URL is recorded as the requested URL.
     */
    fun loadHtmlWithBaseURL(baseUrl: String, data: String): Boolean {
        webView?.also {
            it.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", null)
            onUrlRequested(baseUrl)
            return true
        }
        return false
    }

    /**
     * Yields null when no web view exists.
     */
    fun evaluateJavascript(script: String) = webView?.evaluateJavascript(script)

}
