/*
 * Base fragment that owns one ScriptWebView for the whole life of the fragment instance. onCreate
 * builds it through createWebView, configureWebView and onWebViewCreated, and the view lifecycle
 * only detaches it. Every load goes through loadUrl, loadUrlWithHeaders or loadHtml, and each of
 * these calls onLoadUrl so that subclasses see the requested URL and currentUrl stays in step. The
 * user agent is kept in a field so it can be read back later without touching the WebView.
 */
package tv.elvatro.fragments.web

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.webview.ScriptWebView
import st.lowlevel.framework.extensions.removeFromParent
import tv.elvatro.util.UrlUtils

abstract class AbstractWebFragment : Fragment() {

    /**
     * Created once in onCreate and assigned only after initWebView returns, so while the WebView
     * is being configured this property and settings are still null.
     */
    var webView: ScriptWebView? = null
        private set

    // States
    var currentUrl: String? = null
        private set
    /**
     * Holds the last non-empty user agent passed to setUserAgent and never goes back to null once
     * set.
     */
    private var userAgent: String? = null

    // Properties
    val settings: WebSettings? get() = webView?.settings
    val title get() = webView?.title

    val loadedUrl: String?
        get() {
            val url = if (isSafeThread) webView?.url else null
            // On API 19 off the main thread the WebView is not queried, so the URL from the
            // last load call is returned instead.
            return url ?: currentUrl
        }

    /**
     * Returns the stored value, not the WebView's live setting. Desktop mode writes the settings
     * directly, so this keeps the string last stored by setUserAgent.
     */
    val weViewUserAgent get() = userAgent

    // On API 19 the WebView is only queried from the main thread
    protected val isSafeThread: Boolean
        get() = Build.VERSION.SDK_INT != 19 || Looper.getMainLooper().thread == Thread.currentThread()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment and its WebView survive configuration changes. The WebView is only detached
        // from old views in onDestroyView and is destroyed only in onDestroy.
        retainInstance = true
        webView = initWebView(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the WebView so the next view from onViewCreated can adopt it, since a view can
        // have only one parent.
        clearWebView()
        clearViewCache()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    abstract fun clearViewCache()

    protected open fun onWebViewCreated(webView: WebView) = Unit

    protected fun clearWebView() {
        try {
            webView?.removeFromParent()
        } catch (ex: Exception) {
            // Failures while detaching are ignored
        }
    }

    protected open fun createWebView(savedInstanceState: Bundle?): ScriptWebView = ScriptWebView(requireContext()).apply {
        // Restores history and page state from the bundle written by onSaveInstanceState.
        if (savedInstanceState != null) restoreState(savedInstanceState)
    }

    protected open fun configureWebView(webView: WebView) {
        applyUserAgent(webView, userAgent)
    }

    protected open fun onLoadUrl(url: String?, headers: Map<String, String>?) {
        currentUrl = url
    }

    fun isCurrentUrl(url: String, exact: Boolean): Boolean {
        // currentUrl comes only from the load calls, not from links followed inside the page. When
        // no load has been made, every URL counts as different.
        val currentUrl = currentUrl ?: return false
        return if (exact) url == currentUrl else UrlUtils.isSameUri(url, currentUrl)
    }

    fun setUserAgent(userAgent: String?) {
        // A null or empty value is ignored, so the earlier user agent stays in place.
        if (userAgent.isNullOrEmpty()) return
        this.userAgent = userAgent
        settings?.userAgentString = userAgent
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
        onLoadUrl(url, null)
    }

    fun loadUrlWithHeaders(url: String, headers: Map<String, String>) {
        // Hands the WebView a new mutable copy, so the caller's map is not passed on.
        webView?.loadUrl(url, headers.toMutableMap())
        onLoadUrl(url, headers)
    }

    fun loadHtml(baseUrl: String?, html: String) {
        webView?.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
        // The base URL is recorded as the current URL. A null base URL clears currentUrl.
        onLoadUrl(baseUrl, null)
    }

    /**
     * configureWebView runs first so that the user agent read back here is the configured one.
     * onWebViewCreated runs last, when that value is already stored.
     */
    private fun initWebView(savedInstanceState: Bundle?) = createWebView(savedInstanceState).apply {
        configureWebView(this)
        setUserAgent(settings.userAgentString)
        onWebViewCreated(this)
    }

    private fun applyUserAgent(webView: WebView, userAgent: String?) {
        // On the first configuration the stored user agent is still null, so nothing is applied
        // here.
        if (!userAgent.isNullOrEmpty()) {
            webView.settings.userAgentString = userAgent
        }
    }
}
