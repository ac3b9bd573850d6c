/*
 * Plays web pages in the browser fragment and routes navigation. Link clicks and popups whose URL
 * matches `AppCommon.HOSTS` go to `handleHostUrl` instead of loading. Other popups go to
 * `handlePopup`, and downloads go to `handleMediaDownload`, all hooks for subclasses. Fullscreen
 * video supplied by the chrome client is wrapped in a black layout laid over the window's decor
 * view and leaves on the back key. The current URL and fullscreen flag are kept in `viewModel`,
 * and the fullscreen view and its callback outlive the fragment's view, so a recreated view
 * re-attaches it.
 */
package tv.elvatro.fragments.web.bases

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import browser.PopupUrlResolver

import common.AppCommon

import delegates.latest

import ext.isKeyCode
import ext.removeFromParent

import tv.elvatro.common.R
import tv.elvatro.extensions.openStation
import tv.elvatro.models.Station

import urls.matchesHost

abstract class BaseWebPlayerFragment : BaseWebBrowserFragment(), DownloadListener {

    /**
     * Wrapper added to the root layout; the view and callback below are kept across view
     * recreation, this wrapper is not.
     */
    private var customLayout: FrameLayout? = null
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    var isFullscreen by latest { viewModel::isFullscreen }
        private set
    var currentUrl: String?
        get() = viewModel.currentUrl.value
        set(value) {
            viewModel.updateCurrentUrl(value)
        }
    override val webChromeClient by lazy { PopupChromeClient() }
    override val webViewClient by lazy { PlayerWebViewClient() }

    override fun onSetupWebView(webView: WebView) {
        super.onSetupWebView(webView)
        // Lets media autoplay without a user tap.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.setDownloadListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null customView means fullscreen was active when the previous view was destroyed,
        // so it is placed into a fresh wrapper.
        customView?.run(::addCustomView)
    }

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Check if download is a video or stream
        if (isMediaDownload(url, mimetype)) {
            // By default isMediaDownload is true and handleMediaDownload does nothing, so a
            // subclass must override both to filter and act.
            handleMediaDownload(url, userAgent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the view from its old wrapper is needed before it can be added to a new one in
        // onViewCreated; customView itself is kept.
        customView?.removeFromParent()
        removeCustomView()
    }

    protected open fun isMediaDownload(url: String?, mimetype: String?) = true

    protected open fun handleMediaDownload(url: String?, userAgent: String?) {}

    /**
     * Runs on every history change, reloads included, so currentUrl follows in-page navigation
     * too.
     */
    protected open fun onUpdateHistory(url: String?, isReload: Boolean) {
        currentUrl = url
    }

    protected open fun onShouldOverride(view: WebView, uri: Uri): Boolean {
        // When onParseUrl hands the URL to handleHostUrl, the WebView does not load it itself.
        return onParseUrl(uri.toString())
    }

    /**
     * Returns true only when the URL matches a host and isRequestedUrl is false; `handleHostUrl`
     * then gets the previous currentUrl, and the WebView does not load the link.
     */
    protected open fun onParseUrl(url: String): Boolean {
        if (isHostUrl(url) && !isRequestedUrl(url, false)) {
            handleHostUrl(url, currentUrl)
            return true
        }

        return false
    }

    protected fun loadHost(name: String?, loadUrl: String?) {
        val station = Station()
        station.secure = true
        // A null or empty loadUrl falls back to the current page: `loadHost("A", "")` opens
        // currentUrl.
        val url = loadUrl.takeUnless { it.isNullOrEmpty() } ?: currentUrl
        station.url = url
        station.name = name
        station.userAgent = userAgent
        openStation(station, this)
    }

    protected open fun handleHostUrl(url: String?, currentUrl: String?) {}

    protected fun onPopupWindow(view: WebView, url: String, isUserGesture: Boolean) {
        // A popup for the page already shown is dropped; a host URL is consumed by onParseUrl;
        // only the rest reach handlePopup.
        if (url != currentUrl && !onParseUrl(url)) {
            handlePopup(view, url, isUserGesture)
        }
    }

    protected open fun handlePopup(view: WebView, url: String?, isUserGesture: Boolean) {}

    protected fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        addCustomView(view)
        customView = view
        customViewCallback = callback
        // State is stored even if addCustomView found no root layout.
        isFullscreen = true
    }

    protected open fun addCustomView(view: View) {
        // Without a root layout nothing is shown and no wrapper is created.
        val parent = rootLayout.takeUnless { it == null } ?: return
        val params = FrameLayout.LayoutParams(-1, -1)
        params.gravity = Gravity.CENTER
        val frameLayout = CustomViewLayout(view.context)
        frameLayout.addView(view)
        customLayout = frameLayout
        parent.addView(frameLayout, params)
        // Focus goes to the wrapper so its dispatchKeyEvent receives the back key.
        customLayout?.requestFocus()
    }

    protected fun hideCustomView() {
        // The overlay is removed before the WebView is told the view is hidden, then all
        // fullscreen state is cleared.
        removeCustomView()
        customViewCallback?.onCustomViewHidden()
        customView = null
        customViewCallback = null
        isFullscreen = false
    }

    protected open fun removeCustomView() {
        // Returns early when no wrapper exists, so a second call, as after onDestroyView followed
        // by hideCustomView, does nothing.
        if (customLayout == null) return
        rootLayout?.removeView(customLayout)
        customLayout = null
    }

    protected open fun isHostUrl(url: String) = matchesHost(AppCommon.HOSTS, url)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_web_player, container, false)

    open inner class PopupChromeClient : WebChromeClient() {

        // Always returns true. When the "url" entry of the message data is null or empty,
        // PopupUrlResolver supplies the URL through its callback; either way it ends in
        // onPopupWindow.
        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            // Extract url
            view.requestFocusNodeHref(resultMsg)
            resultMsg.data
                .getString("url")
                .takeUnless { it.isNullOrEmpty() }
                .also {
                    if (it == null) {
                        PopupUrlResolver.resolve(view.context, resultMsg) { url ->
                            onPopupWindow(view, url, isUserGesture)
                        }
                    } else onPopupWindow(view, it, isUserGesture)
                }
            return true
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)
            showCustomView(view, callback)
        }

        // The requested orientation is ignored and the two-argument overload handles the view.
        override fun onShowCustomView(view: View, requestedOrientation: Int, callback: CustomViewCallback) {
            onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            hideCustomView()
        }
    }

    /**
     * Suppresses page dialogs: each JS dialog is cancelled, and each file chooser gets null, so
     * nothing is shown and the page sees a dismissal.
     */
    inner class NoDialogChromeClient : PopupChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean = true.also { filePathCallback.onReceiveValue(null) }

        // Works for alert()
        override fun onJsAlert(
            view: WebView,
            url: String?,
            message: String?,
            result: JsResult
        ) = true.also { result.cancel() }

        // Works for confirm()
        override fun onJsConfirm(
            view: WebView,
            url: String?,
            message: String?,
            result: JsResult
        ) = true.also { result.cancel() }

        // Works for prompt()
        override fun onJsPrompt(
            view: WebView,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult
        ) = true.also { result.cancel() }
    }

    protected open inner class PlayerWebViewClient : WebViewClient() {

        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            onUpdateHistory(url, isReload)
        }

        /**
         * Returning true stops the WebView from loading the request; the decision comes from
         * onShouldOverride.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) =
            onShouldOverride(view, request.url)
    }

    protected inner class CustomViewLayout(context: Context) : FrameLayout(context) {

        init {
            setBackgroundResource(android.R.color.black)
        }

        /**
         * Back leaves fullscreen and consumes the event; every other key goes to the normal
         * dispatch.
         */
        override fun dispatchKeyEvent(event: KeyEvent) = when {
            event.isKeyCode(KeyEvent.KEYCODE_BACK) -> {
                hideCustomView()
                true
            }
            else -> super.dispatchKeyEvent(event)
        }
    }
}
