/*
 * Root wiselist screen that adds a manual sync menu item and decides when an automatic sync should
 * run. shouldSynchronize requires that no sync is running, that a root URL exists, and that
 * auto-sync is not disabled in PlayerPrefs. It also requires that the root's age has reached the
 * 24-hour interval. A warning bottom sheet is shown each time the view is created.
 */
package tv.elvatro.fragments.browse

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.l4digital.fastscroll.FastScroller
import java.util.concurrent.TimeUnit
import st.lowlevel.framework.extensions.showDialog
import tv.elvatro.R
import tv.elvatro.args.content.WarningDialog
import tv.elvatro.fragments.wiselist.RootWiselistFragment
import tv.elvatro.preferences.PlayerPrefs
import tv.elvatro.preferences.getAge

@FragmentWithArgs
class RootFileFragment : RootWiselistFragment(), FastScroller.FastScrollListener {

    companion object {
        /**
         * 24 hours is 1440 minutes, which is compared directly with the value that root.getAge()
         * returns.
         */
        private val syncIntervalMinutes = TimeUnit.HOURS.toMinutes(24)
    }

    private fun shouldAutoSync() = !isSynchronizing() && hasRootUrl() && !PlayerPrefs.isAutoSyncDisabled

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_root_file, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemSync -> synchronize()
            else -> return super.onOptionsItemSelected(item)
        }
        // Reached only after itemSync has started a sync, and marks the selection as handled.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Manual sync is offered only for a root backed by a URL.
        menu.findItem(R.id.itemSync)?.isVisible = hasRootUrl()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WarningDialog.newInstance(WarningDialog.DialogType.BOTTOM_SHEET)?.showDialog(this)
    }

    override fun shouldSynchronize(): Boolean {
        // All conditions are required. For example, a URL-backed root aged 1439 minutes is not
        // synced, and one aged 1440 is.
        return shouldAutoSync() && root.getAge() >= syncIntervalMinutes
    }
}
