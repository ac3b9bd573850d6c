/*
 * Collects playable media that a web page requests or reports, and hands it to the player. WebView
 * resource requests go through interceptRequest: ResponseInterceptor may answer first, otherwise
 * handleRequest is posted to the handler and sorts the URL into an external launch, a direct
 * YouTube add or a Vimedia built with Referer, Cookie and User-Agent headers. Media lands in a
 * per-page playlist held by a ProviderMap, and page scripts can add URLs through the "wpjsi"
 * bridge. Methods that read or grow the list are synchronized on the fragment instance.
 */
package tv.elvatro.fragments.web

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.media.MediaType2
import app.media.MediaTypes
import app.web.InterceptedRequest
import proguard.annotation.KeepPublicClassMemberNames
import st.lowlevel.framework.extensions.putIfAbsent
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.ixritra.IxritraHelper
import tv.elvatro.actions.filter.MediaActions
import tv.elvatro.extensions.hasScheme
import tv.elvatro.media.PlaybackSource
import tv.elvatro.media.StreamHostFilter
import tv.elvatro.models.Station
import tv.elvatro.playlist3.Playlist
import tv.elvatro.playlist3.ProviderMap
import tv.elvatro.useragent.ResponseInterceptor
import tv.elvatro.useragent.ScriptInjector
import tv.elvatro.util.YoutubeUtils
import garnorix.models.Vimedia

abstract class WebMediaFragment : BrowserWebFragment() {

    /**
     * Playlists keyed by page URL; emptied in onDestroy.
     */
    private val mediaStore = ProviderMap()
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * work posted from WebView callbacks and the bridge runs there.
     */
    protected val handler = Handler()

    private fun playMedia(media: Vimedia?) = activity?.let { activity ->
        media?.let { MediaActions.openMedia(activity, buildStation(), it) }
    }

    /**
     * Prefers loadedUrl when it passes the "http" scheme check, else currentUrl; an empty result
     * is dropped and the media URL itself is returned, e.g. loadedUrl "about:blank" and currentUrl
     * "" give back url.
     */
    private fun resolveReferer(url: String): String {
        val referer = (loadedUrl
                ?.takeIf { it.toUri().hasScheme("http") }
                ?: currentUrl)
                ?.takeIf(String::isNotEmpty)

        return referer ?: url
    }

    /**
     * A non-null interceptor response is handed to the WebView as is; otherwise handleRequest is
     * queued and null lets the WebView load the resource normally, so the callback never waits on
     * media handling.
     */
    protected fun interceptRequest(request: InterceptedRequest): WebResourceResponse? =
            ResponseInterceptor.intercept(request) ?: run {
                handler.post {
                    handleRequest(request)
                }

                null
            }

    /**
     * The title comes from the caller's Referer header and the subtitle from the last path
     * segment, e.g. ".../live/index.m3u8" gives "index.m3u8"; a Referer is derived only when the
     * caller supplied none.
     */
    protected open fun buildMedia(url: String, headers: Map<String, String>): Vimedia {
        val cookie = cookieManager.getCookie(url)

        return Vimedia(url).apply {
            title = headers["Referer"]
            subtitle = url.toUri().lastPathSegment
            this.headers.putAll(headers)
            this.headers.putIfAbsent("Cookie", cookie, true)
            this.headers.putIfAbsent("User-Agent", weViewUserAgent, true)

            if (!this.headers.containsKey("Referer")) {
                resolveReferer(url)
                        // Avoid empty referer
                        .takeIf(String::isNotEmpty)
                        ?.let { this.headers["Referer"] = it }
            }
        }
    }

    /**
     * The base class gets the first chance; media URLs are consumed and prompted for, and false
     * lets the WebView load anything else.
     */
    override fun handleUrl(url: String): Boolean = when {
        super.handleUrl(url) -> true
        isMediaUrl(url) -> {
            showMediaPrompt(url)
            true
        }
        else -> false
    }

    protected fun playUrl(url: String, referer: String?) {
        val media = createMedia(url, referer)
        playMedia(media)
    }

    protected fun addUrl(url: String, referer: String?) {
        val media = createMedia(url, referer)
        addMedia(media)
    }

    protected fun isMediaUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return isPlayableUri(uri)
    }

    /**
     * Uses the current page URL as the second Vimedia argument and adds no headers.
     */
    protected open fun addDirectUrl(url: String) {
        val page = pageUrl
        val media = Vimedia(url, page)
        addMedia(media)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaStore.clear()
    }

    /**
     * Describes the current page; "about:blank" stands in when nothing has loaded.
     */
    protected open fun buildStation() = Station().apply {
        embed = false
        host = false
        url = loadedUrl ?: "about:blank"
    }

    @Synchronized
    protected open fun launchFirst() {
        getMediaList()?.let { playMedia(it.firstOrNull()) }
    }

    @Synchronized
    fun getMediaList(url: String? = pageUrl): Playlist? = mediaStore.getOrCreate(url)

    @SuppressLint("AddJavascriptInterface")
    override fun configureWebView(view: WebView) {
        super.configureWebView(view)
        // Page scripts must call the bridge under this exact name.
        view.addJavascriptInterface(JsBridge(), "wpjsi")
    }

    /**
     * rtmp URLs count as playable even when MediaTypes finds no type for them.
     */
    protected open fun isPlayableUri(uri: Uri) = isMediaUri(uri) || uri.hasScheme("rtmp")

    protected open fun createMedia(url: String, referer: String?) = LinkedHashMap<String, String>().apply {
        putIfAbsent("Referer", referer, true)
    }.let { headers ->
        buildMedia(url, headers)
    }

    @Synchronized
    protected open fun addMedia(media: Vimedia) {
        // Media matching the filter for PLAYER_FROM_EMBED is dropped without notice.
        if (StreamHostFilter.matchesMedia(media, PlaybackSource.PLAYER_FROM_EMBED)) return

        getMediaList()?.add(media)
    }

    protected open fun addRequest(request: InterceptedRequest) {
        val media = buildMedia(request.urlString, request.headers)
        addMedia(media)
    }

    /**
     * Ixritra links always count. Other URIs count only for a known, non-audio type outside
     * ignoredMimeTypes.
     */
    protected open fun isMediaUri(uri: Uri): Boolean = when {
        IxritraHelper.isIxritraLink(uri) -> true
        // Example: a URL typed as MP2TS passes the audio check, then takeUnless yields null, so
        // the result is false.
        MediaTypes.findByUri(uri)
                ?.takeIf { !it.isAudio }
                ?.takeUnless(ignoredMimeTypes::contains) != null -> true
        else -> false
    }

    /**
     * Order matters: the current page URL is rejected first, and allowed URLs go external before
     * any media check. When called through interceptRequest the Boolean is ignored.
     */
    protected open fun handleRequest(request: InterceptedRequest): Boolean = when {
        isCurrentUrl(request.urlString, false) -> false
        isAllowedUrl(request.urlString) -> {
            val referer = request.headers["Referer"]
            launchExternal(request.urlString, referer)
            true
        }
        YoutubeUtils.isVideoUrlFlagged(request.urlString, false) -> {
            addDirectUrl(request.urlString)
            true
        }
        isMediaUri(request.url) -> {
            addRequest(request)
            true
        }
        else -> false
    }

    protected open fun showMediaPrompt(url: String) {}

    @KeepPublicClassMemberNames
    private inner class JsBridge {

        // Invoked by name from the page's JavaScript through the "wpjsi" interface
        @JavascriptInterface
        fun a(url: String?, referer: String?) {
            // Null or empty URLs are ignored; JavascriptInterface methods run on a WebView
            // background thread, so the add is posted to the handler.
            url?.takeIf(String::isNotEmpty)
                    ?.let {
                        handler.post { addUrl(it, referer) }
                    }
        }

    }

    protected open inner class MediaWebClient : BrowserViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Scripts are injected again after every finished page load.
            ScriptInjector.injectFragment(this@WebMediaFragment, url)
        }

        override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
            val headers = LinkedHashMap<String, String>().apply {
                // This older overload carries no request headers, so pageUrl stands in as the
                // Referer.
                putIfAbsent("Referer", pageUrl, true)
            }

            val request = InterceptedRequest(url.toUri(), headers)
            return interceptRequest(request)
        }

        /**
         * The API 21 overload passes the request's own headers.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest) =
                interceptRequest(InterceptedRequest.from(request))

    }

    companion object {
        private val ignoredMimeTypes: List<MediaType2> = listOf(
                MediaType2.MP2TS,
                MediaType2.SWF
        )
    }

}
