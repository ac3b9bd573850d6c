/*
 * Configures the fragment's WebView as a general browser: zoom, JavaScript, DOM storage, first-
 * and third-party cookies, multiple-window support and the two clients the base attaches. It
 * switches the user agent between a desktop string and the fragment's own agent, and saves and
 * restores that choice. Once the view exists, the WebView is placed in `container` to fill it.
 */
package tv.elvatro.fragments.web.bases

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import browser.UserAgent

import tv.elvatro.extensions.defaultUserAgent

abstract class BaseWebBrowserFragment : BaseWebViewFragment() {

    /**
     * Assigning this, including during state restore, immediately re-applies the user agent if a
     * WebView exists; with no WebView the value is only stored until onWebViewCreated applies it.
     */
    var isDesktopModeEnabled = false
        set(desktop) {
            field = desktop
            webView?.setDesktopMode(desktop)
        }

    abstract val container: ViewGroup?
    val cookieManager by lazy { CookieManager.getInstance() }
    /**
     * Subclasses override these lazy clients; onAttachWebView installs whichever instance the
     * subclass supplies.
     */
    protected open val webChromeClient by lazy { WebChromeClient() }
    protected open val webViewClient by lazy { WebViewClient() }

    override fun onAttachWebView(webView: WebView) = webView.run {
        super.onAttachWebView(this)
        webChromeClient = this@BaseWebBrowserFragment.webChromeClient
        webViewClient = this@BaseWebBrowserFragment.webViewClient
    }

    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)
        isDesktopModeEnabled = bundle.getBoolean(KEY_DESKTOP)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putBoolean(KEY_DESKTOP, isDesktopModeEnabled)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onSetupWebView(webView: WebView) = webView.settings.run {
        super.onSetupWebView(webView)
        // Set default settings
        builtInZoomControls = true
        // Pages are never served from the HTTP cache, so each load goes to the network.
        cacheMode = WebSettings.LOAD_NO_CACHE
        databaseEnabled = true
        displayZoomControls = false
        domStorageEnabled = true
        javaScriptEnabled = true
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        userAgentString = defaultUserAgent
        useWideViewPort = true
        // Allowing multiple windows makes the WebView report popups to the chrome client's
        // onCreateWindow instead of opening them in place.
        setSupportMultipleWindows(true)
        setSupportZoom(true)
        webView.acceptCookies()
    }

    override fun onWebViewCreated(webView: WebView) {
        super.onWebViewCreated(webView)
        webView.setDesktopMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        removeFromParent()
        // Both -1 values are MATCH_PARENT, so the WebView fills the container; a null container
        // leaves it unattached.
        container?.addView(webView, FrameLayout.LayoutParams(-1, -1))
    }

    /**
     * Replaces whatever agent string is set: true picks the desktop preset, false falls back to
     * the fragment's `userAgent`.
     */
    fun WebView.setDesktopMode(desktop: Boolean = isDesktopModeEnabled) {
        val userAgent = if (desktop) UserAgent.DESKTOP.value
        else this@BaseWebBrowserFragment.userAgent
        settings.userAgentString = userAgent
    }

    private fun WebView.acceptCookies() = cookieManager.run {
        setAcceptCookie(true)
        setAcceptThirdPartyCookies(this@acceptCookies, true)
    }

    /**
     * Null when there is no activity or its decor view is not a FrameLayout; callers use it to
     * overlay full-window content.
     */
    val rootLayout: FrameLayout?
        get() = (window?.decorView as? FrameLayout)

    val window: Window?
        get() = activity?.window

    private companion object {
        private const val KEY_DESKTOP = "isDesktopModeEnabled"
    }
}
