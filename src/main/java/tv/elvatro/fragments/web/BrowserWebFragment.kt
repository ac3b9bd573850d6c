/*
 * Browser-style layer that routes navigations, popup windows, downloads and HTML5 fullscreen views
 * out of the WebView into subclass hooks. Link clicks reach shouldOverrideUri and popups reach
 * onCreateWindow. Both go through handleUrl, which sends parseable URLs other than the current one
 * to launchExternal, and handleNavigation otherwise falls back to openUrlInView. Fullscreen state
 * lives in customView, customViewCallback and inFullscreen. enterFullscreen and exitFullscreen
 * keep these in step with an overlay on the activity decor view, and the custom view is attached
 * again when the fragment's view is recreated.
 */
package tv.elvatro.fragments.web

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.DownloadListener
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.ApplicationHolder
import st.lowlevel.framework.extensions.isKey
import st.lowlevel.framework.extensions.removeFromParent
import tv.elvatro.actions2.StationFragmentHelper
import tv.elvatro.extensions.canParseUrl
import tv.elvatro.models.Station
import tv.elvatro.useragent.PopupUrlResolver

abstract class BrowserWebFragment : SettingsWebFragment(), DownloadListener {

    private var fullscreenLayout: FrameLayout? = null
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    /**
     * Updated both by load calls and by onPageStarted, so unlike currentUrl it follows navigations
     * made inside the WebView.
     */
    protected var pageUrl: String? = null
    private var inFullscreen: Boolean = false

    /**
     * Falls back to loadedUrl while no page has been loaded or started.
     */
    val currentPageUrl get() = pageUrl ?: loadedUrl

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the overlay is dropped here. customView and its callback are kept, so fullscreen
        // resumes when onViewCreated attaches the view to a new overlay.
        customView?.removeFromParent()
        removeFullscreenLayout()
        clearViewCache()
    }

    val isFullscreen get() = inFullscreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customView?.let { addFullscreenView(it) }
    }

    protected open fun addFullscreenView(view: View) {
        // Without a FrameLayout decor view nothing is shown, although enterFullscreen still
        // records the fullscreen state.
        getDecorLayout()?.let { decorLayout ->
            val layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }

            fullscreenLayout = FullscreenContainer(view.context).apply {
                addView(view)
            }

            decorLayout.addView(fullscreenLayout, layoutParams)
            // Focus is needed so that key events reach FullscreenContainer and Back can leave
            // fullscreen.
            fullscreenLayout?.requestFocus()
        }
    }

    protected open fun removeFullscreenLayout() {
        if (fullscreenLayout == null) return
        // If the window is already gone, the layout reference is still cleared so that a later
        // call does nothing.
        val decorLayout = getDecorLayout()
        if (decorLayout != null) {
            decorLayout.removeView(fullscreenLayout)
        }
        fullscreenLayout = null
    }

    override fun configureWebView(webView: WebView) {
        super.configureWebView(webView)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media start without a tap. The setting only exists from API 17.
            webView.settings.mediaPlaybackRequiresUserGesture = false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows some HTTP content inside HTTPS pages. The setting only exists from API 21.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        webView.setDownloadListener(this)
    }

    override fun createChromeClient(): WebChromeClient = BrowserChromeClient()

    override fun onLoadUrl(url: String?, headers: Map<String, String>?) {
        super.onLoadUrl(url, headers)
        pageUrl = url
    }

    protected open fun isAllowedUrl(url: String) = ApplicationHolder.canParseUrl(url)

    protected open fun handleUrl(url: String): Boolean {
        if (isAllowedUrl(url)) {
            // A URL is taken only when it can be parsed and differs from the last loaded URL. For
            // example, loading the page itself again returns false, so the WebView handles it.
            if (!isCurrentUrl(url, false)) {
                launchExternal(url, currentPageUrl)
                return true
            }
        }
        return false
    }

    protected open fun shouldOverrideUri(view: WebView, uri: Uri): Boolean {
        // When handleUrl takes the URL, the WebView does not load it itself.
        return handleUrl(uri.toString())
    }

    protected abstract fun openUrlInView(view: WebView, url: String, userGesture: Boolean)

    protected abstract fun launchExternal(url: String, referer: String?)

    protected abstract fun handleDownload(url: String, userAgent: String)

    protected open fun shouldDownload(url: String, mimeType: String): Boolean {
        return true
    }

    protected fun handleNavigation(view: WebView, url: String, userGesture: Boolean) {
        // An exact match with the current page is ignored. Otherwise the external handler gets the
        // first chance, and openUrlInView is used only when it declines.
        if (url != currentPageUrl) {
            if (!handleUrl(url)) {
                openUrlInView(view, url, userGesture)
            }
        }
    }

    protected fun exitFullscreen() {
        removeFullscreenLayout()
        // The overlay is removed before the WebView is told through the callback that the custom
        // view is hidden. The fields are then reset so that Back or a later hide does not notify
        // it twice.
        customViewCallback?.onCustomViewHidden()
        customView = null
        customViewCallback = null
        inFullscreen = false
    }

    protected fun enterFullscreen(view: View, callback: CustomViewCallback) {
        // The view and callback are stored so that exitFullscreen and onViewCreated can use them
        // later.
        addFullscreenView(view)
        customView = view
        customViewCallback = callback
        inFullscreen = true
    }

    protected fun openStation(url: String, referer: String?) {
        val station = Station().apply {
            this.host = true
            // A null or empty referer falls back to the current page URL.
            this.referer = if (referer.isNullOrEmpty()) currentPageUrl else referer
            this.url = url
            this.userAgent = weViewUserAgent
        }

        StationFragmentHelper(this).showStation(station)
    }

    override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
        // Downloads go to handleDownload unless a subclass declines by URL or MIME type.
        if (shouldDownload(url, mimetype)) {
            handleDownload(url, userAgent)
        }
    }

    protected open inner class BrowserViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Records the page that is really loading, including redirects and link clicks, so
            // currentPageUrl follows it.
            pageUrl = url
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return shouldOverrideUri(view, request.url)
        }

        /**
         * This overload and the request-based one above feed the same path, which covers devices
         * before and after API 21.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return shouldOverrideUri(view, Uri.parse(url))
        }
    }

    protected open inner class BrowserChromeClient : WebChromeClient() {

        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            // The WebView is asked for the href of the focused link, which is then read from the
            // message's data under the url key. An empty href is treated like a missing one.
            view.requestFocusNodeHref(resultMsg)
            val href = resultMsg.data.getString("url")
            val url = if (href.isNullOrEmpty()) null else href

            if (url == null) {
                // Without a link URL the message goes to PopupUrlResolver, and its callback sends
                // the result through the same navigation path.
                PopupUrlResolver.resolvePopupUrl(view.context, resultMsg) {
                    handleNavigation(view, it, isUserGesture)
                }
                return true
            }

            handleNavigation(view, url, isUserGesture)
            return true
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)
            enterFullscreen(view, callback)
        }

        override fun onShowCustomView(view: View, requestedOrientation: Int, callback: CustomViewCallback) {
            // The requested orientation is ignored, and the call is handled like the two-argument
            // form.
            onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            exitFullscreen()
        }
    }

    protected inner class FullscreenContainer(context: Context) : FrameLayout(context) {

        init {
            setBackgroundResource(android.R.color.black)
        }

        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            // Back is consumed here and leaves fullscreen instead of reaching the activity.
            if (event.isKey(KeyEvent.KEYCODE_BACK)) {
                exitFullscreen()
                return true
            }
            return super.dispatchKeyEvent(event)
        }
    }

    /**
     * Suppresses page dialogs. Cancelling makes an alert close, a confirm give false and a prompt
     * give null, with no UI shown.
     */
    protected inner class DialogBlockingChromeClient : BrowserChromeClient() {

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            result.cancel()
            return true
        }

        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            result.cancel()
            return true
        }

        override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
            result.cancel()
            return true
        }

        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            // Answers the chooser at once with no files, so the page's request ends instead of
            // waiting.
            filePathCallback.onReceiveValue(null)
            return true
        }
    }
}
