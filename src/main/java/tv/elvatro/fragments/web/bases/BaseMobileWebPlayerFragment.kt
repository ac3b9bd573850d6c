/*
 * Hosts a web player for phones: an options menu for web history and detected media, a progress
 * bar driven by the view model's loading flag, fullscreen while a custom view is shown, and
 * snackbar prompts for detected pages, media, downloads and popups. PlayerWebViewClient drives the
 * state: page start sets loading, history updates refresh navigation, and page finish clears
 * loading. Menu items are cached in onPrepareOptionsMenu, so refreshes before that change nothing.
 * Back presses step through WebView history first.
 */
package tv.elvatro.fragments.web.bases

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import fullscreen.FullscreenUtils

import interfaces.BackPressHandler

import utils.UrlUtils
import utils.openUrl
import utils.snackbar

import tv.elvatro.R
import tv.elvatro.databinding.FragmentWebPlayerBinding
import tv.elvatro.dialogs.VimediaListDialog
import tv.elvatro.extensions.hasPrefix
import tv.elvatro.extensions.showSnackbar
import tv.elvatro.extensions.viewBinding
import tv.elvatro.viewmodels.web.WebViewModel

import garnorix.models.Vimedia

abstract class BaseMobileWebPlayerFragment : BaseMediaWebPlayerFragment(), BackPressHandler {
    val binding by viewBinding(FragmentWebPlayerBinding::bind)
    override val viewModel: WebViewModel by viewModels()
    override val container: ViewGroup? get() = binding?.container
    protected override val webViewClient by lazy { PlayerWebViewClient() }

    /**
     * A null LiveData value counts as not loading.
     */
    val isLoading get() = viewModel.isLoading().value == true


    /**
     * MenuItem's
     */
    private var itemBack: MenuItem? = null
    private var itemForward: MenuItem? = null
    private var itemStop: MenuItem? = null
    private var itemLaunch: MenuItem? = null
    private var itemList: MenuItem? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // These observers are tied to the fragment, not its view, so onLoadingChange may run when
        // binding is null; its null-safe calls then skip the progress bar.
        viewModel.addedMedias.observe(this) { onAddedMedias(it) }
        viewModel.isLoading().observe(this) { onLoadingChange(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_web_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Brings a freshly created progress bar in line with the current loading flag.
        onLoadingChange(isLoading)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_web_player, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Items are looked up again on every prepare; a missing id gives null, and the null-safe
        // refresh calls skip it.
        itemBack = menu.findItem(R.id.itemBack)
        itemForward = menu.findItem(R.id.itemForward)
        itemLaunch = menu.findItem(R.id.itemLaunch)
        itemList = menu.findItem(R.id.itemMediaList)
        itemStop = menu.findItem(R.id.itemStop)

        refreshNavigationOptions()
        refreshOptionsMenu()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemBack -> webView?.goBack()
            R.id.itemForward -> webView?.goForward()
            R.id.itemStop -> webView?.stopLoading()
            R.id.itemRefresh -> webView?.reload()
            R.id.itemMediaList -> onShowMediaList()
            R.id.itemLaunch -> onLaunchMedia()
            else -> return super.onOptionsItemSelected(item)
        }

        // Every handled id consumes the click; only unknown ids reach super.
        return true
    }

    /**
     * Visibility is recomputed from getMediaList(), not from the passed list.
     */
    internal fun onAddedMedias(medias: List<Vimedia>) {
        refreshOptionsMenu()
    }

    @Synchronized
    private fun refreshOptionsMenu() {
        // No list counts as zero. With 0 media both items are hidden, with 1 only launch shows,
        // and with 2 or more launch and list both show.
        val size = getMediaList()?.size ?: 0

        itemLaunch?.isVisible = size > 0
        itemList?.isVisible = size > 1
    }

    internal fun onLoadingChange(loading: Boolean) {
        binding?.progressBar?.isVisible = loading
    }

    /**
     * Yields true only when a WebView exists and can go back, after stepping back; otherwise false
     * lets the caller handle the press.
     */
    override fun onBackPressed() = webView?.run {
        when {
            canGoBack() -> {
                goBack()
                true
            }
            else -> false
        }
    } == true

    /**
     * Fullscreen starts when the page shows a custom view and ends in removeCustomView, so the two
     * calls stay paired.
     */
    override fun addCustomView(view: View) {
        super.addCustomView(view)
        enterFullscreen()
    }

    override fun removeCustomView() {
        super.removeCustomView()
        exitFullscreen()
    }

    private fun enterFullscreen() {
        rootLayout?.let { layout ->
            FullscreenUtils.enter(layout, true)
        }
    }

    private fun exitFullscreen() {
        rootLayout?.let(FullscreenUtils::exit)
    }

    protected open fun onOpenPopup(webView: WebView, url: String, referer: String?, fromUser: Boolean) {
        // Schemes starting with "http" (http and https) and intent: URLs load in this WebView; any
        // other scheme is handed to openUrl.
        val supported = UrlUtils.getScheme(url).hasPrefix("http")

        if (!supported && !url.startsWith("intent:")) {
            context?.openUrl(url)
            return
        }

        val headers = mutableMapOf<String, String>()

        // The Referer header is sent only when a non-empty referer was captured.
        referer.takeIf { !it.isNullOrEmpty() }?.let {
            headers["Referer"] = it
        }

        webView.loadUrl(url, headers)
    }

    @Synchronized
    private fun refreshNavigationOptions() {
        itemBack?.isEnabled = webView?.canGoBack() == true
        itemForward?.isEnabled = webView?.canGoForward() == true
        // Stop is enabled only while a page is loading.
        itemStop?.isEnabled = isLoading
    }

    @Synchronized
    protected fun onShowMediaList() {
        // Nothing is shown when there is no media list or the fragment is detached from its
        // activity.
        val list = getMediaList() ?: return
        activity?.let { VimediaListDialog.show(it, station, list) }
    }

    override fun handleHostUrl(host: String, url: String) {
        container?.snackbar(
            R.string.video_page_detected,
            R.string.load
        ) {
            loadHost(host, url)
        }
    }

    override fun handleMediaUrl(mediaUrl: String) {
        // The referer is captured when the prompt appears, so later navigation before the tap does
        // not change it.
        val referer = currentUrl

        container?.snackbar(
            R.string.media_file_detected,
            R.string.play
        ) {
            onLaunchMedia(mediaUrl, referer)
        }
    }


    override fun handleMediaDownload(mediaUrl: String, fileName: String) {
        val referer = currentUrl

        // A detected download gets the same play action as a media URL; fileName is not passed on.
        container?.snackbar(
            R.string.download_detected,
            R.string.play
        ) {
            onLaunchMedia(mediaUrl, referer)
        }
    }

    override fun handlePopup(webView: WebView, url: String, fromDialog: Boolean) {
        // fromDialog is forwarded as onOpenPopup's fromUser flag.
        val referer = currentUrl

        container?.showSnackbar(
            R.string.popup_detected,
            url,
            R.string.open,
            10000
        ) {
            onOpenPopup(webView, url, referer, fromDialog)
        }
    }

    protected fun setLoading(value: Boolean) {
        viewModel.isLoading().value = value
    }

    protected inner class PlayerWebViewClient : WebClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Setting loading before refreshOptionsMenu keeps the stop state and media items
            // current as a new page starts.
            setLoading(true)
            refreshOptionsMenu()
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            // History changed, so back and forward availability is re-read from the WebView.
            refreshNavigationOptions()
            refreshOptionsMenu()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            setLoading(false)
            // Runs after loading is cleared so the stop item becomes disabled.
            refreshNavigationOptions()
        }
    }
}
