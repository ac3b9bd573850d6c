/*
 * Middle layer that puts the retained WebView into the layout's container view and applies fixed
 * WebView settings, cookie acceptance and the chrome and view clients from overridable factory
 * methods. It also switches between a desktop user agent and the one stored by
 * AbstractWebFragment, using the desktopMode flag as the default.
 */
package tv.elvatro.fragments.web

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.useragent.UserAgentProvider
import tv.elvatro.common.R
import tv.elvatro.useragent.UserAgents

abstract class SettingsWebFragment : AbstractWebFragment() {

    /**
     * Obtained on first use from the process-wide CookieManager.
     */
    val cookieManager: CookieManager by lazy { CookieManager.getInstance() }

    private var desktopMode: Boolean = false

    private var viewCache: HashMap<Int, View>? = null

    val activityWindow: Window? get() = activity?.window

    /**
     * Null when the fragment has no activity or the decor view is not a FrameLayout.
     */
    fun getDecorLayout() = activityWindow?.decorView as? FrameLayout

    override fun clearViewCache() {
        // Runs from onDestroyView in both this class and AbstractWebFragment. A null cache is
        // skipped.
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The WebView may still be attached to an earlier view or overlay, so it is detached
        // before being added to the new container.
        clearWebView()
        view.findViewById<ViewGroup>(R.id.container).addView(webView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun configureWebView(webView: WebView) {
        super.configureWebView(webView)
        webView.settings.apply {
            builtInZoomControls = true
            // Pages are always fetched from the network rather than the HTTP cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            databaseEnabled = true
            displayZoomControls = false
            domStorageEnabled = true
            javaScriptEnabled = true
            // This is the value initWebView reads back and stores as the WebView user agent.
            userAgentString = UserAgentProvider.getUserAgent()
            useWideViewPort = true
            // Makes the WebView report window.open and target links through onCreateWindow in the
            // chrome client.
            setSupportMultipleWindows(true)
            setSupportZoom(true)
        }
        // The clients come from the factory methods, so subclasses such as BrowserWebFragment can
        // supply their own.
        webView.webChromeClient = createChromeClient()
        webView.webViewClient = createViewClient()
        configureCookies(webView)
    }

    override fun onWebViewCreated(webView: WebView) {
        super.onWebViewCreated(webView)
        applyUserAgentMode(webView)
    }

    protected open fun createChromeClient(): WebChromeClient = WebChromeClient()

    protected open fun createViewClient(): WebViewClient = WebViewClient()

    fun setDesktopMode(enabled: Boolean) {
        this.desktopMode = enabled
        webView?.let { webView ->
            applyUserAgentMode(webView, enabled)
        }
    }

    private fun configureCookies(webView: WebView) {
        cookieManager.setAcceptCookie(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are set per WebView and are only available from API 21.
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        }
    }

    fun applyUserAgentMode(webView: WebView, enabled: Boolean = desktopMode) {
        // Desktop mode writes UserAgents' string. Otherwise the stored WebView user agent is
        // restored, and the stored value itself is left unchanged.
        val userAgent = if (enabled) UserAgents.getUserAgent() else this.weViewUserAgent
        webView.settings.userAgentString = userAgent
    }
}
