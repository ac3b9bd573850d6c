/*
 * A browser screen built on the web player fragment, with a URL field placed in the support action
 * bar and menu items for bookmarks. Text typed in the field goes from the editor listener to
 * submitUrl, which loads it as an address when it validates after an http prefix, and otherwise
 * runs it as a search. Bookmark item visibility is recomputed after each add or remove and
 * whenever the menu is prepared, using the items captured there. The home page is loaded only on
 * the first view creation of a fragment instance.
 */
package tv.elvatro.fragments.embed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.apache.commons.validator.routines.UrlValidator
import st.lowlevel.framework.app.LwToolbarActivity
import st.lowlevel.framework.extensions.isEditorAction
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.R
import tv.elvatro.bookmarks.BookmarkDialog
import tv.elvatro.data.BookmarkStore
import tv.elvatro.extensions.hasScheme
import tv.elvatro.fragments.web.WebPlayerFragment
import tv.elvatro.preferences.SharedPrefs
import tv.elvatro.util.IntentUtils
import tv.elvatro.widgets.MaterialToolbar

class WebBrowserFragment : WebPlayerFragment() {

    private var addBookmarkItem: MenuItem? = null
    private var removeBookmarkItem: MenuItem? = null
    /**
     * Set after the first onViewCreated, so a view recreated on the same instance keeps its page
     * instead of reloading the home page.
     */
    private var homePageLoaded = false

    /**
     * Null unless the activity is an LwToolbarActivity whose toolbar is a MaterialToolbar.
     */
    private val toolbar: MaterialToolbar?
        get() = (activity as? LwToolbarActivity)?.toolbar as? MaterialToolbar

    /**
     * Reading actionView here runs its lazy initializer, which inflates the URL layout and
     * attaches its listeners.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.customView = actionView.view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_web_browser, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val activity = activity ?: return false
        when (item.itemId) {
            R.id.itemAddBookmark -> addBookmark()
            R.id.itemBookmarks -> BookmarkDialog.show(activity) { loadUrl(it.url) }
            R.id.itemOpen -> currentPageUrl?.let { IntentUtils.openUrl(activity, it) }
            R.id.itemRemoveBookmark -> removeCurrentBookmark()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Undoes onResume, so the URL field shows in the action bar only while this fragment is
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowCustomEnabled(false)
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowTitleEnabled(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // updateBookmarkMenu works only on these captured items; before the first prepare they are
        // null and its updates do nothing.
        addBookmarkItem = menu.findItem(R.id.itemAddBookmark)
        removeBookmarkItem = menu.findItem(R.id.itemRemoveBookmark)
        updateBookmarkMenu()
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowCustomEnabled(true)
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUrl ignores null, so the field keeps its text when there is no current URL.
        actionView.setUrl(currentUrl)
        if (!homePageLoaded) {
            // The "homePageUrl" setting, when set, replaces the start page.
            webView?.loadUrl(SharedPrefs.getString("homePageUrl", null) ?: "https://start.duckduckgo.com/")
        }
        if (!isFullscreen) {
            webView?.requestFocus()
        }
        homePageLoaded = true
    }

    override fun configureWebView(view: WebView) {
        super.configureWebView(view)
        // Applied on top of the base player settings.
        view.settings.setJavaScriptCanOpenWindowsAutomatically(false)
    }

    fun search(query: String) {
        val url = String.format("https://duckduckgo.com/?q=%s", Uri.encode(query))
        loadUrl(url)
    }

    // Prefixes "http://" when the input has no http(s) scheme
    private fun normalizeUrl(url: String): String {
        return if (!url.toUri().hasScheme("http")) "http://$url" else url
    }

    private fun submitUrl(view: TextView, url: String) {
        val validator = UrlValidator.getInstance()
        val normalizedUrl = normalizeUrl(url)
        // Hiding the keyboard also moves focus to the web view.
        hideKeyboard(view)

        if (validator.isValid(normalizedUrl)) {
            loadUrl(normalizedUrl)
        } else {
            search(url)
        }
    }

    private fun hideKeyboard(view: TextView) {
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        webView?.requestFocus()
    }

    private fun addBookmark() {
        // Does nothing when there is no page URL or it is empty.
        val url = currentPageUrl.orEmpty().ifEmpty { return }
        // A page without a title is stored under its URL.
        val title = this.title.orEmpty().ifEmpty { url }
        BookmarkStore.addBookmark(url, title)
        updateBookmarkMenu()
    }

    private fun removeCurrentBookmark() {
        BookmarkStore.removeBookmark(currentPageUrl)
        updateBookmarkMenu()
    }

    private fun updateBookmarkMenu() {
        // Exactly one of the two items is visible at a time.
        val bookmarked = BookmarkStore.hasBookmark(currentPageUrl)
        addBookmarkItem?.isVisible = !bookmarked
        removeBookmarkItem?.isVisible = bookmarked
    }

    private val actionView: ActionView by lazy {
        ActionView()
    }

    @SuppressLint("InflateParams")
    private inner class ActionView : TextView.OnEditorActionListener, View.OnFocusChangeListener {
        /**
         * Inflated without a parent because it becomes the action bar's custom view; the first
         * access happens through editText in init.
         */
        val view by lazy { layoutInflater.inflate(R.layout.menu_url, null, false) }
        val editText: EditText
            get() = view.findViewById(R.id.editUrl)

        init {
            editText.setOnEditorActionListener(this)
            editText.onFocusChangeListener = this
        }

        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Only the Go action is handled; returning false for other actions, and for blank
            // input below, leaves them to default handling.
            if (!event.isEditorAction(actionId, EditorInfo.IME_ACTION_GO)) {
                return false
            }
            val url = v.text.toString().trim().takeIf { it.isNotEmpty() } ?: return false
            submitUrl(v, url)
            // Losing focus runs onFocusChange, which shows the toolbar menu again.
            v.clearFocus()
            return true
        }

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            // The toolbar menu is hidden for as long as the field has focus.
            toolbar?.isMenuVisible = !hasFocus
        }

        fun setUrl(url: String?) {
            if (url != null) {
                editText.setText(url)
            }
        }
    }

    private inner class BrowserWebViewClient : PlayerWebClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Shows the address being loaded, including redirects, as each page starts.
            actionView.setUrl(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Passing null keeps the address set in onPageStarted.
            actionView.setUrl(null)
        }
    }

    /**
     * Replaces the player client so that page loads update the URL field.
     */
    override fun createViewClient(): WebViewClient {
        return BrowserWebViewClient()
    }

}
