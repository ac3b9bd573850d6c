/*
 * Collects media URLs that loaded pages report through a JavaScript bridge and files them in a
 * cache keyed by page URL. The bridge calls onMediaFound. That builds a Vimedia whose cookie
 * headers, referer and tag come from the page context, then adds it inside viewModelScope.
 * addMediaList drops items matching the embed-player filter, appends the rest to the list stored
 * under the current URL and publishes them through addedMedias. If no list exists for that URL,
 * nothing is added or published.
 */
package tv.elvatro.viewmodels.web.bases

import android.webkit.CookieManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bridge.WebBridge
import cache.MediaCache
import filters.MediaOrigin
import filters.SourceFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import netutils.addHeader
import netutils.parseUri
import tv.elvatro.extensions.hasScheme
import garnorix.models.Vimedia
import webmodels.HeaderMap
import webmodels.MediaList
import webview.WebView2

abstract class BaseMediaWebViewModel : BaseWebViewModel() {

    private val jsInterface by lazy {
        WebBridge.JsInterface(this::onMediaFound)
    }

    private val mediaList = MediaCache()
    private val hostJobs = LinkedHashMap<String, Job>()

    protected val cookieManager by lazy { CookieManager.getInstance() }

    fun createMedia(url: String, referer: String? = null, headers: Map<String, String> = emptyMap()): Vimedia {
        // The referer comes from the explicit argument first, then a "Referer" entry in headers
        // (exact key case), then findReferer.
        val effectiveReferer = referer ?: headers.get("Referer") ?: findReferer(url)
        return Vimedia(url).apply {
            mediaCookie = getMediaHeaders(url, effectiveReferer, headers)
            tag = parseUri(url).getLastPathSegment()
            mediaReferer = effectiveReferer
        }
    }

    private fun findReferer(url: String): String {
        // Uses the page URL when hasScheme("http") accepts it, otherwise requestedUrl. If the
        // chosen value is null or empty, the media URL itself becomes the referer.
        return (this.url?.takeIf { parseUri(it).hasScheme("http") } ?: requestedUrl)
            ?.takeIf { it.isNotEmpty() }
            ?: url
    }

    protected open fun getMediaHeaders(url: String, referer: String? = null, headers: Map<String, String>): HeaderMap {
        return HeaderMap().apply {
            // Caller headers go in first, then the Cookie, Referer and User-Agent taken from the
            // cookie manager and this view model.
            headers.forEach { (name, value) -> addHeader(name, value, true) }
            addHeader("Cookie", cookieManager.getCookie(url), true)
            addHeader("Referer", referer, true)
            addHeader("User-Agent", userAgent, true)
        }
    }

    /**
     * Builds only the Cookie, Referer and User-Agent entries.
     */
    protected open fun getHeaders(url: String, referer: String? = null, headers: Map<String, String> = emptyMap()): HeaderMap {
        return HeaderMap().apply {
            addHeader("Cookie", cookieManager.getCookie(url), true)
            addHeader("Referer", referer, true)
            addHeader("User-Agent", userAgent, true)
        }
    }

    fun addMedia(media: Vimedia) {
        addMediaList(listOf(media))
    }

    @Synchronized
    fun addMediaList(newMediaList: List<Vimedia>) {
        // This nested call takes the same monitor, which is allowed because Kotlin's Synchronized
        // is reentrant.
        getMediaList()?.let {
            addMediaList(it, newMediaList)
        }
    }

    val addedMedias = MutableLiveData<List<Vimedia>>()

    @Synchronized
    fun addMediaList(targetList: MediaList, newMediaList: List<Vimedia>) {
        // Filters a copy, so the caller's list is never modified.
        val source = ArrayList(newMediaList)
        source.removeAll { media ->
            SourceFilter.matches(media, MediaOrigin.PLAYER_FROM_EMBED)
        }
        targetList.addAll(source)
        // Publishes only the items that survived the filter, which can be an empty list. Setting
        // value requires the main thread.
        addedMedias.value = source
    }

    @Synchronized
    fun getMediaList(url: String? = null): MediaList? {
        val currentUrl = currentUrl.value
        // Falls back to the current URL only when url is null.
        return mediaList[url ?: currentUrl]
    }

    protected open fun onMediaFound(url: String, referer: String) {
        // viewModelScope runs on the main dispatcher, which suits the LiveData write in
        // addMediaList.
        viewModelScope.launch {
            addMedia(createMedia(url, referer))
        }
    }

    override fun onCleared() {
        super.onCleared()
        hostJobs.clear()
        mediaList.clear()
    }

    override fun onWebViewCreated(webView: WebView2) {
        super.onWebViewCreated(webView)
        // Exposes the JS bridge to loaded pages.
        webView.addJavascriptInterface(jsInterface, "wpjsi")
    }
}
