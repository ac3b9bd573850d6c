/*
 * Plays a station's media in a web view. On creation it injects the station and media arguments
 * and loads a page source asynchronously through EmbedLoader. It then loads either the page's HTML
 * with its base URL or its URL with headers built from the media. A failed load shows a toast and
 * finishes the host. Back presses walk the web history first, and links leading away from the
 * current page's domain are handed to openUrlInView.
 */
package tv.elvatro.fragments.embed

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.extensions.add
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import st.lowlevel.framework.extensions.applySchedulers
import st.lowlevel.framework.extensions.finish
import st.lowlevel.framework.extensions.toast
import tv.elvatro.R
import tv.elvatro.activities.EmbedActivity
import tv.elvatro.extensions.hasScheme
import tv.elvatro.fragments.callbacks.BackPressHandler
import tv.elvatro.fragments.web.WebPlayerFragment
import tv.elvatro.loaders.EmbedLoader
import tv.elvatro.models.Station
import tv.elvatro.playlist3.PageSource
import tv.elvatro.util.UrlUtils
import garnorix.models.Vimedia
import garnorix.models.Vitrack

@FragmentWithArgs
class EmbedWebFragment : WebPlayerFragment(),
    BackPressHandler {

    @Arg(key = "station")
    lateinit var baseStation: Station

    @Arg(key = "media")
    lateinit var media: Vimedia

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills baseStation and media from the arguments, so it must run before enableFullscreen,
        // which reads media.
        StationMediaFragmentBuilder.inject(this)
        toast(R.string.video_externally)
        enableFullscreen()
    }

    /**
     * Returns true only when the web view went back a page; otherwise the host handles the press.
     */
    override fun onBackPressed(): Boolean {
        return when {
            webView?.canGoBack() == true -> {
                webView?.goBack()
                true
            }

            else -> false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a pending load from calling onEmbedLoaded or the failure path after
        // destruction.
        disposable?.dispose()
    }

    override fun createChromeClient(): WebChromeClient = DialogBlockingChromeClient()

    override fun buildMedia(
        url: String,
        headers: Map<String, String>,
    ): Vimedia {
        // Name, image, audio and subtitle come from the argument station through buildStation, and
        // that subtitle is added as a subtitle track.
        val embedMedia = super.buildMedia(url, headers)

        // Add the station subtitle as a track
        buildStation().subtitle?.let {
            embedMedia.tracks.add(it, Vitrack.TrackType.SUBTITLE)
        }

        return embedMedia
    }

    override fun buildStation(): Station {
        return super.buildStation().apply {
            this.audio = this@EmbedWebFragment.baseStation.audio
            this.image = this@EmbedWebFragment.baseStation.image
            this.name = this@EmbedWebFragment.baseStation.name
            this.subtitle = this@EmbedWebFragment.baseStation.subtitle
        }
    }

    override fun configureWebView(webView: WebView) {
        super.configureWebView(webView)
        webView.settings.apply {
            javaScriptCanOpenWindowsAutomatically = false
            loadWithOverviewMode = true
        }
    }

    override fun onLoadUrl(url: String?, headers: Map<String, String>?) {
        super.onLoadUrl(url, headers)

        if (url.isNullOrEmpty()) {
            return
        }
        // The host is read but not used
        Uri.parse(url).host
    }

    override fun shouldOverrideUri(
        view: WebView,
        uri: Uri,
    ): Boolean {
        return when {
            super.shouldOverrideUri(view, uri) -> true
            // A URI the superclass does not take is opened through openUrlInView unless isSameHost
            // holds, so this also covers every URI for which hasScheme("http") is false.
            !isSameHost(uri) -> {
                openUrlInView(view, uri.toString(), false)
                return true
            }

            else -> false
        }
    }

    private fun isSameHost(uri: Uri): Boolean {
        return when {
            !uri.hasScheme("http") -> false
            else -> uri.host
                ?.let {
                    // Both hosts are reduced with UrlUtils.getDomain. A missing or empty current
                    // page host gives null, which matches only another null.
                    TextUtils.equals(resolveReferer(it), resolveReferer(currentPageUrl?.let { url -> Uri.parse(url).host }))
                } ?: false
        }
    }

    fun enableFullscreen() {
        setLoading(true)

        // The subscription is kept for onDestroy, and any loader error ends in disableFullscreen.
        disposable = EmbedLoader.loadAsync(media)
            .applySchedulers()
            .subscribe(Consumer(::onEmbedLoaded), Consumer {
                disableFullscreen()
            })
    }

    private fun disableFullscreen() {
        toast(R.string.station_not_loaded)
        finish()
    }

    private fun onEmbedLoaded(pageSource: PageSource) {
        setDesktopMode(baseStation.isDesktop)
        setLoading(false)

        // A non-empty user agent on the argument station takes precedence over the one from the
        // page source.
        val userAgent = resolveUserAgent(pageSource)
        setUserAgent(userAgent)

        when {
            // HTML wins over a URL. If both are null, nothing is loaded, although the loading
            // state has already been cleared.
            pageSource.html != null -> loadHtml(
                baseUrl = pageSource.baseUrl,
                html = requireNotNull(pageSource.html)
            )

            else -> pageSource.url?.let {
                loadUrlWithHeaders(it, pageSource.buildHeaders(media))
            }
        }
    }

    private fun resolveReferer(url: String?): String? {
        return url?.takeIf { it.isNotEmpty() }?.let {
            UrlUtils.getDomain(it)
        }
    }

    private fun resolveUserAgent(pageSource: PageSource): String? {
        return baseStation.userAgent?.takeIf { it.isNotEmpty() } ?: pageSource.userAgent
    }

    override fun launchFirst() {
        (activity as? EmbedActivity)?.markInitialized()

        super.launchFirst()
    }
}
