/*
 * Adds text filtering to playlist screens: preparing the menu wires the filter item's search view
 * back to this fragment, which filters the item adapter on every text change.
 */
package tv.elvatro.fragments.lists.bases

import android.view.Menu
import androidx.appcompat.widget.SearchView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import filters.ItemEventHook
import items.PlaylistItem
import tv.elvatro.R
import tv.elvatro.widgets.SearchActionView

abstract class BaseListsFilterFragment : BaseListsFragment(), SearchView.OnQueryTextListener {

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        menu.findItem(R.id.itemFilter)?.let { item ->
            (item.actionView as? SearchActionView)?.also {
                it.setMenuItem(menu, item)
                it.setOnQueryTextListener(this)
            }
        }
    }

    override fun onSetupAdapter(adapter: FastAdapter<PlaylistItem>, itemAdapter: ItemAdapter<PlaylistItem>) {
        super.onSetupAdapter(adapter, itemAdapter)
        itemAdapter.n()
            .d(ItemEventHook())
    }

    /**
     * False lets the SearchView run its default submit action, because filtering already happens
     * on each change.
     */
    override fun onQueryTextSubmit(query: String?) = false

    override fun onQueryTextChange(newText: String?): Boolean {
        itemAdapter?.filter(newText)
        return true
    }
}
