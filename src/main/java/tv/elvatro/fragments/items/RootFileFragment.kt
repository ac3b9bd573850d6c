/*
 * Shows a file-based Playlist as a root list and adds a sync menu item. The item's visibility
 * follows canSynchronize from the base class. Choosing it calls refresh() and consumes the event.
 * Each time the view is created, a warning dialog is shown if WarningDialog supplies one.
 */
package tv.elvatro.fragments.items

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import ol.FragmentDialogs
import tv.elvatro.R
import tv.elvatro.dialogs.list.WarningDialog
import tv.elvatro.fragments.items.root.BaseRootFileFragment
import tv.elvatro.models.Playlist

class RootFileFragment : BaseRootFileFragment() {

    companion object {

        fun newInstance(list: Playlist): RootFileFragment {
            val fragment = RootFileFragment()
            fragment.root = list
            return fragment
        }
    }

    /* ---------------------------------------------------------------------------------------------
     * OPTION MENU
     * ---------------------------------------------------------------------------------------------
     */

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_root_file, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only the sync item is handled here. Other items return whatever super returns.
            R.id.itemSync -> refresh()
            else -> return super.onOptionsItemSelected(item)
        }

        // Reached only from the sync branch, because the else branch returns early.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.itemSync)?.apply {
            // Read again whenever the menu is prepared, and a false value hides sync.
            isVisible = canSynchronize
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // newInstance can return null, and then no dialog is shown. This runs on every view
        // creation, for example when the fragment returns from the back stack.
        WarningDialog.newInstance().let {
            if (it != null) {
                FragmentDialogs.show(it, this)
            }
        }
    }
}
