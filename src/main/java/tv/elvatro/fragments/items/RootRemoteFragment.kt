/*
 * Shows a remote list fetched from a Group's URL and lets the user import it. newInstance builds a
 * fragment only when the group has a non-empty URL. onCreate hands the name and URL to
 * RootRemoteViewModel to load. The import item prompts with the URL and the loaded list's display
 * name. Swipe is turned off once the view exists.
 */
package tv.elvatro.fragments.items

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.viewModels
import ck.argNotNull
import ck.argOrNull
import tv.elvatro.R
import tv.elvatro.fragments.items.root.BaseRootLoaderFragment
import tv.elvatro.models.Group
import tv.elvatro.viewmodels.items.RootRemoteViewModel
import um.ImportPrompt

class RootRemoteFragment : BaseRootLoaderFragment<RootRemoteViewModel>() {

    override val viewModel by viewModels<RootRemoteViewModel>()

    /**
     * name may stay null, while url is declared non-null.
     */
    var name by argOrNull<String>()
    var url by argNotNull<String>()

    companion object {

        fun newInstance(group: Group): RootRemoteFragment? {
            var url = group.url
            // An empty string is treated like a missing URL. For example, url "" becomes null here
            // and newInstance returns null, so callers must handle getting no fragment.
            if (url.isNullOrEmpty()) {
                url = null
            }

            return if (url != null) {
                RootRemoteFragment().apply {
                    this.name = group.displayName
                    this.url = url
                }
            } else {
                null
            }
        }
    }

    private fun promptImport() {
        val list = list
        if (list != null) {
            // The URL is passed as is. Nothing is prompted until a list has loaded.
            ImportPrompt.show(this, url, list.displayName)
        }
    }

    /* ---------------------------------------------------------------------------------------------
     * LIFECYCLE
     * ---------------------------------------------------------------------------------------------
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including after recreation, so load is called again with the
        // same name and url.
        viewModel.load(name, url)
    }

    /* ---------------------------------------------------------------------------------------------
     * OPTION MENU
     * ---------------------------------------------------------------------------------------------
     */

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_root_remote, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.itemImport -> {
                promptImport()
                // The event is consumed even when no list has loaded and nothing is prompted.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSwipeEnabled(false)
    }
}
