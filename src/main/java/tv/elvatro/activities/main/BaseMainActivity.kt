/*
 * Runs the main screen: it sets the bottom-navigation layout, maps the Lists, Videos and Web
 * Browser tabs to fragments, and acts on incoming intents. A VIEW intent with data imports a list
 * from its URI, and two custom actions choose the starting tab. A media scan starts whenever
 * write-storage permission is held, both on first creation and after a matching PermissionResult
 * event, and a ListFileObserver watches from onCreate to onDestroy.
 */
package tv.elvatro.activities.main

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import st.lowlevel.framework.extensions.hasPermission
import tv.elvatro.R
import tv.elvatro.event.PermissionResult
import tv.elvatro.extensions.setFragment
import tv.elvatro.fragments.VideosFragment
import tv.elvatro.fragments.changes.ListsFragment
import tv.elvatro.fragments.embed.WebBrowserFragment
import tv.elvatro.sharing.ListImporter
import tv.elvatro.importer2.ImportPresenter
import tv.elvatro.actions2.ListFileObserver
import tv.elvatro.workers.MediaScannerWorker

abstract class BaseMainActivity : BaseNavigationActivity() {

    private val listObserver by lazy { ListFileObserver() }

    /* Lifecycle */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on a fresh start, so recreation after a configuration change neither re-imports the
        // launch intent nor rescans.
        if (savedInstanceState == null) onFirstCreate()
        startListObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopListObserver()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_main_navigation)
    }

    /* Subscriptions */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PermissionResult) {
        if (event.matches(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            scanMediaIfPermitted()
        }
    }

    /* Methods */

    protected open fun onFirstCreate() {
        // Runs in onCreate, before BaseNavigationActivity.onPostCreate applies the stored tab, so
        // a launch intent with ACTION_VIDEOS makes Videos the first tab shown.
        handleIntent(intent)
        scanMediaIfPermitted()
    }

    override fun selectNavigationItem(item: MenuItem, itemId: Int): Boolean {
        val fragment = when (itemId) {
            R.id.itemLists -> ListsFragment()
            R.id.itemVideos -> VideosFragment()
            R.id.itemWebBrowser -> WebBrowserFragment()
            else -> null
        }

        // Returning false for an unknown id tells the BottomNavigationView not to select that
        // item.
        return when {
            fragment != null -> {
                setFragment(fragment, false)
                true
            }

            else -> false
        }
    }

    private fun handleIntent(intent: Intent) {
        val action = intent.action ?: return
        handleIntentAction(intent, action)
    }

    protected open fun handleIntentAction(intent: Intent, action: String) {
        when (action) {
            Intent.ACTION_VIEW -> handleViewIntent(intent)
            ACTION_VIDEOS -> selectedItem = R.id.itemVideos
            ACTION_WEB_BROWSER -> selectedItem = R.id.itemWebBrowser
        }
    }

    private fun handleViewIntent(intent: Intent) {
        intent.data?.let {
            val presenter: ImportPresenter = ListImporter(this)
            presenter.loadUri(it)
        }
    }

    private fun scanMediaIfPermitted() {
        // Without the permission nothing happens; the PermissionResult handler calls this again
        // and it re-checks, so a denied result still does nothing.
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) return
        MediaScannerWorker.scanMedia()
    }

    private fun startListObserver() = listObserver.startWatching()

    private fun stopListObserver() = listObserver.stopWatching()

    companion object {
        private const val ACTION_VIDEOS = "tv.elvatro.action.VIDEOS"
        private const val ACTION_WEB_BROWSER = "tv.elvatro.action.WEB_BROWSER"
    }
}
