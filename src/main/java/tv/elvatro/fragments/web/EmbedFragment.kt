/*
 * Plays a station's embedded page in a web view. EmbedViewModel loads the page for the media
 * argument, and its state sets the loading flag, shows an error toast, or loads the page's HTML or
 * URL. Station metadata and the optional subtitle URL from baseStation are copied onto the station
 * and media that the base player class builds. Links to the same domain as the view model's host
 * stay in the web view. After the base override check, other links go to handlePopup. Back first
 * steps through the web view's history before the press is reported unhandled.
 */
package tv.elvatro.fragments.web

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.viewModels
import arguments.argument
import domains.DomainUtils
import embed.EmbedPage
import subtitles.SubtitleUtils
import tv.elvatro.R
import tv.elvatro.activities.EmbedActivity
import tv.elvatro.extensions.hasScheme
import tv.elvatro.fragments.web.bases.BaseMobileWebPlayerFragment
import tv.elvatro.fragments.web.bases.BaseWebPlayerFragment
import tv.elvatro.models.Station
import tv.elvatro.viewmodels.web.EmbedViewModel
import ui.ToastUtils
import garnorix.models.Vimedia
import garnorix.models.Vitrack

class EmbedFragment : BaseMobileWebPlayerFragment() {

    companion object {

        /**
         * Creates a new instance of the embed fragment
         * @param station the base station of the embed
         * @param media the media to load in the embed
         */
        fun create(station: Station, media: Vimedia) = EmbedFragment().apply {
            baseStation = station
            this.media = media
        }
    }

    /**
     * Lazy, so the chrome client is created only when the base class first reads it.
     */
    override val webChromeClient: BaseWebPlayerFragment.NoDialogChromeClient by lazy { NoDialogChromeClient() }
    override val viewModel by viewModels<EmbedViewModel>()

    /**
     * Both values are read from onCreate onward, so create must set them before the fragment
     * starts.
     */
    internal var baseStation: Station by argument()
    internal var media: Vimedia by argument()

    /**
     * Null or empty hosts map to null. So a null view-model host and an empty link host compare
     * equal in isSameOrigin.
     */
    private fun getDomainFromHost(host: String?) =
            if (host.isNullOrEmpty()) null else DomainUtils.getDomain(host)

    private fun getEmbedActivity() = activity as? EmbedActivity

    /**
     * The station's own user agent wins when it is non-empty; otherwise the page's user agent is
     * used.
     */
    private fun getUserAgent(page: EmbedPage) =
            if (baseStation.userAgent.isNullOrEmpty()) page.userAgent else baseStation.userAgent

    private fun isSameOrigin(uri: Uri): Boolean {
        // Links whose scheme fails hasScheme("http") are never treated as same origin.
        if (!uri.hasScheme("http")) {
            return false
        }

        val host = uri.host ?: return false
        val embedHost = viewModel.host
        // Compares domains rather than full hosts, so two hosts that DomainUtils reduces to the
        // same domain count as one origin.
        return getDomainFromHost(embedHost) == getDomainFromHost(host)
    }

    private fun onEmbedError() {
        // Cancels any pending toast first, so the failure message replaces it.
        ToastUtils.cancel(this)
        ToastUtils.show(this, R.string.video_load_failed)
    }

    private fun onEmbedLoaded(page: EmbedPage) {
        // Returns early when setInitialized reports false, so only an accepted Loaded state sets
        // up and loads content.
        if (!viewModel.setInitialized()) {
            return
        }

        isDesktopModeEnabled = baseStation.desktopMode
        isLoading = false
        userAgent = getUserAgent(page)

        val html = page.html
        // Inline HTML takes priority over a URL. If neither is set, nothing is loaded even though
        // isLoading is already false.
        if (html != null) {
            loadHtmlWithBaseURL(page.baseUrl, html)
        } else {
            val url = page.url
            if (url != null) {
                loadUrl(url, page.getHeaders(media))
            }
        }
    }

    private fun onEmbedState(state: EmbedViewModel.State) {
        when (state) {
            is EmbedViewModel.State.Loading -> isLoading = true
            is EmbedViewModel.State.Loaded -> onEmbedLoaded(state.page)
            is EmbedViewModel.State.Error -> onEmbedError()
        }
    }

    override fun createMedia(url: String, referer: String, headers: MutableMap<String, String>): Vimedia {
        return super.createMedia(url, referer, headers).apply {
            // getStation() already carries baseStation's subtitle URL, so a subtitle track is
            // added whenever the base station has one.
            getStation().subtitleUrl?.let {
                SubtitleUtils.addTrack(tracks, it, Vitrack.Type.SUBTITLE)
            }
        }
    }

    /**
     * Each call starts from the base result and overwrites title, language, name and subtitle URL
     * with baseStation's values.
     */
    override fun getStation() = super.getStation().apply {
        title = baseStation.title
        language = baseStation.language
        name = baseStation.name
        subtitleUrl = baseStation.subtitleUrl
    }

    override fun onBackPressed(): Boolean {
        val webView = webView

        if (webView != null && webView.canGoBack()) {
            webView.goBack()
            return true
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ToastUtils.show(this, R.string.video_externally)

        // Start observing page states
        viewModel.state.observe(this, ::onEmbedState)

        // Load the embed media
        viewModel.load(media)
    }

    override fun onLaunchMedia(): Boolean {
        return super.onLaunchMedia().apply {
            // The base result is returned unchanged, and the embed activity is notified only when
            // the launch succeeded.
            if (this) {
                getEmbedActivity()?.notifyMediaLaunch()
            }
        }
    }

    override fun onSetupWebView(webView: WebView) {
        super.onSetupWebView(webView)

        webView.settings.apply {
            // Page scripts may not open windows on their own.
            javaScriptCanOpenWindowsAutomatically = false
            loadWithOverviewMode = true
        }
    }

    override fun onShouldOverride(webView: WebView, uri: Uri) = when {
        // The base class decides first. Same-origin links then stay in the web view (false), and
        // any other link is passed to handlePopup and consumed (true).
        super.onShouldOverride(webView, uri) -> {
            true
        }
        isSameOrigin(uri) -> {
            false
        }
        else -> {
            handlePopup(webView, uri.toString(), false)
            true
        }
    }
}
