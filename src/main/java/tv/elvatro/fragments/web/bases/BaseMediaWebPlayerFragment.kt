/*
 * Turns the network requests a WebView makes into media items and hands a chosen item to a player
 * launcher. Each intercepted request gets its response from RequestInterceptor. A coroutine in the
 * view model's scope sorts the same request as a video host, a YouTube URL or a media file, and
 * stores a media item in the view model. Launching takes the first item of the view model's media
 * list, or builds one from a URL. It pairs that item with a Station built from the fragment's URL.
 * Subclasses supply the view model and may override each step.
 */
package tv.elvatro.fragments.web.bases

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import requests.WebRequest
import youtube.YouTubeHelper
import widgets.WebView2
import kotlinx.coroutines.launch
import launchers.PlayerLauncher
import mediatypes.MediaType
import mediatypes.resolveType
import medialists.MediaList
import webclient.PageHooks
import webclient.RequestInterceptor
import tv.elvatro.extensions.hasScheme
import tv.elvatro.models.Station
import tv.elvatro.viewmodels.web.bases.BaseMediaWebViewModel
import garnorix.models.Vimedia

abstract class BaseMediaWebPlayerFragment : BaseWebPlayerFragment() {

    override val webViewClient by lazy {
        WebClient()
    }

    /**
     * Page start and finish events go to PageHooks after the base handling, with the view cast to
     * WebView2.
     */
    protected inner class WebClient : PlayerWebViewClient() {

        override fun shouldInterceptRequest(
            view: WebView, request: WebResourceRequest
        ) = onInterceptRequest(WebRequest.from(request))

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            PageHooks.onPageStarted(view as WebView2, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            PageHooks.onPageFinished(view as WebView2, url)
        }

    }

    protected abstract val viewModel: BaseMediaWebViewModel

    @Synchronized
    @UiThread
    protected open fun onLaunchMedia(): Boolean {
        // Only the first item of the list for a null URL is launched; an absent or empty list
        // returns false without launching anything.
        val media = getMediaList()?.firstOrNull() ?: return false
        return launch(media)
    }

    @UiThread
    protected fun onLaunchMedia(url: String, referer: String?): Boolean {
        val media = createMedia(url, referer)
        return launch(media)
    }

    protected fun onInterceptRequest(request: WebRequest): WebResourceResponse? {
        // Parsing is launched as a coroutine, so the interceptor's response is returned without
        // waiting for the parse to finish.
        viewModel.viewModelScope.launch { parseRequest(request) }
        return RequestInterceptor.intercept(request)
    }

    protected open fun handleMediaUrl(url: String) {}

    protected open fun parseYouTubeRequest(url: String) {
        val referer = getCurrentUrl()
        val media = Vimedia(url, referer)
        viewModel.addMedia(media)
    }

    protected open fun parseMediaRequest(request: WebRequest) {
        val media = viewModel.createMedia(request.url, headers = request.headers)
        viewModel.addMedia(media)
    }

    /**
     * Falls back to "about:blank" when getUrl() returns null, so the Station always gets a URL
     * string.
     */
    protected open fun getStation() = Station().apply {
        embed = false
        host = false
        url = getUrl() ?: "about:blank"
    }

    @WorkerThread
    protected open fun createMedia(
        url: String, referer: String?, headers: Map<String, String> = emptyMap()
    ) = viewModel.createMedia(url, referer, headers)

    @Synchronized
    fun getMediaList(url: String? = null): MediaList? = viewModel.getMediaList(url)

    @UiThread
    private fun launch(media: Vimedia): Boolean {
        // A fragment with no activity attached returns false instead of launching.
        val activity = activity ?: return false
        return PlayerLauncher.launch(activity, getStation(), media)
    }

    protected open fun isMediaUrl(url: String) = isMediaUrl(url.toUri())

    /**
     * A URI counts as media when it is a media file or, failing that, when its scheme is rtmp.
     */
    protected open fun isMediaUrl(uri: Uri) = isMediaFile(uri) ||
            uri.hasScheme("rtmp")

    @UiThread
    protected open fun parseRequest(request: WebRequest): Boolean {
        val url = request.url
        val headers = request.headers

        // Don't parse twice.
        if (isRequestedUrl(url, false)) {
            return false
        }

        when {
            // Is a video host?
            isHostUrl(url) -> {
                handleHostUrl(url, headers["Referer"])
                return true
            }

            // Is a YouTube video?
            YouTubeHelper.isYouTube(url, false) -> {
                parseYouTubeRequest(url)
                return true
            }

            // Is a video file?
            isMediaFile(request.uri) -> {
                parseMediaRequest(request)
                return true
            }
        }

        return false
    }

    @UiThread
    override fun onParseUrl(url: String): Boolean {
        // The base class gets the first chance; only URLs it leaves unhandled are checked as
        // media.
        if (super.onParseUrl(url)) {
            return true
        }

        if (isMediaUrl(url)) {
            handleMediaUrl(url)
            return true
        }

        return false
    }

    /**
     * A type that does not resolve, is ignored, or is in NON_FILE_TYPES gives false; any other
     * resolved type gives true.
     */
    protected open fun isMediaFile(uri: Uri) = uri.resolveType()
        ?.takeUnless { it.isIgnored() }
        ?.let { it !in NON_FILE_TYPES }
        ?: false

    companion object {

        /**
         * These types resolve but are not stored as media files, so requests for them fall through
         * to false in parseRequest.
         */
        private val NON_FILE_TYPES = listOf(
            MediaType.MP2TS,
            MediaType.SWF
        )

    }

}
