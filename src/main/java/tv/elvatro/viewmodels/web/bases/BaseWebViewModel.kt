/*
 * Owns a single WebView2 for its lifetime and records what was asked to load. Each load method
 * forwards to the web view if one exists, then records the requested URL, headers and current URL
 * through onLoadRequested. loadHtml is the exception and records nothing. A user-agent override is
 * kept in this model so it reaches a web view created later and survives a save and restore
 * through a Bundle.
 */
package tv.elvatro.viewmodels.web.bases

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.webkit.WebSettings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tv.elvatro.models.Headers
import webview.WebView2

abstract class BaseWebViewModel : ViewModel() {

    @SuppressLint("StaticFieldLeak")
    var webView: WebView2? = null
        private set

    val currentUrl = MutableLiveData<String?>()
    var requestedUrl: String? = null
        private set
    var requestedHeaders: Headers? = null
        private set
    private var customUserAgent: String? = null

    var isFullscreen = false

    val title
        get() = webView?.title

    val url
        get() = webView?.url ?: requestedUrl

    val settings: WebSettings?
        get() = webView?.settings

    var userAgent: String?
        get() = customUserAgent ?: settings?.userAgentString
        set(value) {
            // Null or empty values are ignored, so the override cannot be cleared once set.
            if (value.isNullOrEmpty()) return
            customUserAgent = value
            settings?.userAgentString = value
        }

    /**
     * An existing view is returned as is, and savedInstanceState is then ignored. Only a newly
     * built view restores state and runs onWebViewCreated.
     */
    fun createWebView(context: Context, savedInstanceState: Bundle?) = (webView ?: WebView2(context).also {
        webView = it
        if (savedInstanceState != null) {
            it.restoreState(savedInstanceState)
        }
        onWebViewCreated(it)
    })

    override fun onCleared() {
        super.onCleared()
        webView?.destroy()
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
        onLoadRequested(url)
    }

    fun loadUrl(url: String, headers: Map<String, String>) {
        // toMap passes the web view a copy of the caller's map.
        webView?.loadUrl(url, headers.toMap())
        onLoadRequested(url, headers)
    }

    fun loadHtmlWithBaseURL(baseUrl: String?, html: String) {
        webView?.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
        // Records baseUrl, possibly null, as the requested and current URL.
        onLoadRequested(baseUrl)
    }

    fun loadHtml(html: String) {
        webView?.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    protected open fun onLoadRequested(url: String?, headers: Map<String, String>? = null) {
        // A load without headers resets requestedHeaders to null.
        requestedHeaders = headers?.let { Headers(it) }
        requestedUrl = url
        updateCurrentUrl(url)
    }

    protected open fun onWebViewCreated(webView: WebView2) {
        customUserAgent?.takeIf { it.isNotEmpty() }?.let {
            webView.settings.userAgentString = it
        }
    }

    protected open fun onSaveInstanceState(outState: Bundle) {
        webView?.saveState(outState)
        outState.putString("currentUrl", currentUrl.value)
        outState.putParcelable("requestedHeaders", requestedHeaders)
        outState.putString("requestedUrl", requestedUrl)
        outState.putString("userAgent", userAgent)
    }

    protected open fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // A saved null user agent is ignored by the setter, so any existing override stays.
        userAgent = savedInstanceState.getString("userAgent")
        requestedUrl = savedInstanceState.getString("requestedUrl")
        requestedHeaders = savedInstanceState.getParcelable<Headers>("requestedHeaders")
        updateCurrentUrl(savedInstanceState.getString("currentUrl"))
    }

    fun saveInstanceState(outState: Bundle) {
        onSaveInstanceState(outState)
    }

    fun restoreInstanceState(savedInstanceState: Bundle) {
        onRestoreInstanceState(savedInstanceState)
    }

    fun updateCurrentUrl(url: String?) {
        // Skips equal values so observers see no repeated emissions. For example, loading "a"
        // twice notifies only once.
        if (currentUrl.value == url) return
        currentUrl.value = url
    }
}
