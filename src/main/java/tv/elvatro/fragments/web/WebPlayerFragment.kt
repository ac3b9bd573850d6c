/*
 * Shows a web page as a player screen on top of WebMediaFragment, with an options menu for
 * navigation and detected media, a progress bar tied to page loading, and snackbar prompts for
 * downloads, media files, video pages and popups. PlayerWebClient drives the state: a page start
 * sets loading and refreshes the media menu, a page finish clears loading and refreshes back,
 * forward and stop, and history changes refresh navigation. Menu items are captured in
 * onPrepareOptionsMenu, and until then the update methods change nothing because every item is
 * null-checked. Fullscreen flags follow the adding and removing of the fullscreen view.
 */
package tv.elvatro.fragments.web

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import com.github.florent37.viewtooltip.ViewTooltip
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import st.lowlevel.framework.extensions.openUrl
import st.lowlevel.framework.extensions.showSnackbar
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.R
import tv.elvatro.dialogs.MediaListDialog
import tv.elvatro.extensions.hasScheme
import tv.elvatro.extensions.showSnackbar
import tv.elvatro.fragments.callbacks.BackPressHandler
import tv.elvatro.tooltip.LaunchTooltip
import tv.elvatro.ui.SystemUiVisibility
import tv.elvatro.widgets.ActionMenuItemView
import garnorix.models.Vimedia

open class WebPlayerFragment : WebMediaFragment(), BackPressHandler {

    /**
     * Kept in a field so onViewCreated can restore the progress bar and updateNavigation can
     * enable stop.
     */
    private var loading = false
    private var mediaListItem: MenuItem? = null
    private var launchItem: MenuItem? = null
    private var stopItem: MenuItem? = null
    private var backItem: MenuItem? = null
    private var forwardItem: MenuItem? = null
    private var tooltip: ViewTooltip.TooltipView? = null

    /**
     * Example: 0 items hide launch and list and drop the tooltip, 1 item shows launch only, 2 or
     * more show both.
     */
    @Synchronized
    private fun updateMediaMenu() {
        val mediaListSize = getMediaList()?.size ?: 0

        launchItem?.isVisible = mediaListSize > 0
        mediaListItem?.isVisible = mediaListSize > 1

        if (mediaListSize == 0) {
            tooltip?.remove()
            tooltip = null
        } else {
            showTooltip()
        }
    }

    private fun showTooltip() {
        // One tooltip at a time; it is only replaced after the list empties or the view is
        // destroyed.
        if (tooltip != null) return
        tooltip = launchItem?.let { LaunchTooltip.showForMenuItem(it, true) }
    }

    /**
     * Sets both the window flag and the decor layout's system UI state; disableFullscreen undoes
     * each.
     */
    private fun enableFullscreen() {
        activityWindow?.setFlags(FLAG_FULLSCREEN, FLAG_FULLSCREEN)
        getDecorLayout()?.let { SystemUiVisibility.setFullscreen(it, true) }
    }

    private fun disableFullscreen() {
        activityWindow?.clearFlags(FLAG_FULLSCREEN)
        getDecorLayout()?.let { SystemUiVisibility.resetFullscreen(it) }
    }

    @Synchronized
    private fun updateNavigation() {
        // A missing WebView counts as unable to navigate.
        backItem?.isEnabled = webView?.canGoBack() ?: false
        forwardItem?.isEnabled = webView?.canGoForward() ?: false
        stopItem?.isEnabled = loading
    }

    override fun handleDownload(url: String, userAgent: String) {
        // The referer is captured when the snackbar appears, so a tap later uses the page that was
        // current at detection.
        val referer = pageUrl

        view?.findViewById<CoordinatorLayout>(R.id.container)?.let { container ->
            container.showSnackbar(R.string.download_detected, R.string.play) {
                playUrl(url, referer)
            }
        }
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        view?.findViewById<MaterialProgressBar>(R.id.progressBar)?.isVisible = loading
    }

    override fun createViewClient(): WebViewClient = PlayerWebClient()

    override fun showMediaPrompt(url: String) {
        val referer = pageUrl

        view?.findViewById<CoordinatorLayout>(R.id.container)?.let { container ->
            container.showSnackbar(R.string.media_file_detected, R.string.play) {
                playUrl(url, referer)
            }
        }
    }

    /**
     * True means the back press was consumed by WebView history; false leaves it to the caller.
     */
    override fun onBackPressed() =
            webView?.takeIf(WebView::canGoBack)?.let {
                it.goBack()
                true
            } ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_web_player, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_player_coordinator, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view so the next updateMediaMenu creates a fresh tooltip through
        // showTooltip.
        tooltip?.removeNow()
        tooltip = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
    when (item.itemId) {
        R.id.itemBack -> {webView?.goBack(); true}
        R.id.itemForward -> {webView?.goForward(); true}
        // Plays the first entry of the current page's list.
        R.id.itemLaunch -> {launchFirst(); true}
        R.id.itemMediaList -> {showMediaList(); true}
        R.id.itemRefresh -> {webView?.reload(); true}
        R.id.itemStop -> {webView?.stopLoading(); true}
        else ->
                super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        backItem = menu.findItem(R.id.itemBack)
        forwardItem = menu.findItem(R.id.itemForward)
        // setupLaunchItem casts the action view to ActionMenuItemView, so the menu resource must
        // supply that view for itemLaunch.
        launchItem = menu.findItem(R.id.itemLaunch)?.apply(this::setupLaunchItem)
        mediaListItem = menu.findItem(R.id.itemMediaList)
        stopItem = menu.findItem(R.id.itemStop)

        // Runs once the items exist so their state matches the WebView and the media list.
        updateNavigation()
        updateMediaMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the bar when setLoading ran before the view existed.
        requireView().findViewById<MaterialProgressBar>(R.id.progressBar)?.isVisible = loading
    }

    override fun removeFullscreenLayout() {
        super.removeFullscreenLayout()
        disableFullscreen()
    }

    @Synchronized
    protected fun showMediaList() {
        getMediaList()?.let { mediaList ->
            activity?.let {
                MediaListDialog.show(it, buildStation(), mediaList)
            }
        }
    }

    private fun setupLaunchItem(item: MenuItem) {
        (item.actionView as ActionMenuItemView).apply {
            setMenuItem(item)
            setIcon(MaterialDesignIconic.Icon.gmi_play_circle_outline, -1)
            // Action views do not trigger onOptionsItemSelected by themselves, so clicks are
            // routed there.
            clickListener = { onOptionsItemSelected(it) }
        }
    }

    /**
     * Asks before opening the page as a station instead of opening it at once.
     */
    override fun launchExternal(url: String, referer: String?) {
        view?.findViewById<CoordinatorLayout>(R.id.container)?.let { container ->
            container.showSnackbar(R.string.video_page_detected, R.string.load) {
                openStation(url, referer)
            }
        }
    }

    override fun addFullscreenView(view: View) {
        super.addFullscreenView(view)
        enableFullscreen()
    }

    @Synchronized
    override fun addMedia(media: Vimedia) {
        // Refreshes the menu after storing so launch and list appear as soon as media is found.
        super.addMedia(media)
        updateMediaMenu()
    }

    override fun openUrlInView(view: WebView, url: String, fromUser: Boolean) {
        val referer = pageUrl

        this.view?.findViewById<CoordinatorLayout>(R.id.container)?.let { container ->
            container.showSnackbar(R.string.popup_detected, url, R.string.open, 10000) {
                loadWithReferer(view, url, referer, fromUser)
            }
        }
    }

    protected open fun loadWithReferer(view: WebView, url: String, referer: String?, newTab: Boolean) {
        when {
            // http-scheme and intent: URLs load in this WebView with the Referer if it is
            // non-empty; any other scheme, e.g. "market:", goes to openUrl on the context.
            url.toUri().hasScheme("http") || url.startsWith("intent:") -> {
                val headers = LinkedHashMap<String, String>()
                referer?.takeIf(String::isNotEmpty)?.let { headers["Referer"] = it }
                view.loadUrl(url, headers)
            }
            else ->
                context?.openUrl(url)
        }
    }

    protected open inner class PlayerWebClient : MediaWebClient() {

        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            updateNavigation()
        }

        override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
            super.onPageStarted(view, url, bitmap)
            setLoading(true)
            // The list is looked up by pageUrl, so a new page can change which menu items show.
            updateMediaMenu()
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            setLoading(false)
            updateNavigation()
        }

    }

}
