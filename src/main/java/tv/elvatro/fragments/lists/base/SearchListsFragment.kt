/*
 * Adds text search to the list screens. The adapter's filter gets WiselistSearchFilter as its
 * predicate, and the menu's search action view reports its queries to this fragment. Only a
 * submitted query filters the items, and clearing the text brings all of them back.
 */
package tv.elvatro.fragments.lists.base

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import tv.elvatro.R
import tv.elvatro.adapters.WiselistItem
import tv.elvatro.filterItems.WiselistSearchFilter
import tv.elvatro.widgets.SearchActionView

abstract class SearchListsFragment : BaseListsFragment(), SearchView.OnQueryTextListener {

    override fun onAdapterReady(
        adapter: FastAdapter<WiselistItem>,
        itemAdapter: ItemAdapter<WiselistItem>
    ) {
        super.onAdapterReady(adapter, itemAdapter)
        // Sets the predicate that itemAdapter.filter(query) uses to decide which lists stay
        // visible.
        itemAdapter.itemFilter.filterPredicate = WiselistSearchFilter()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // If the menu has no itemFilter entry, or its action view is not a SearchActionView,
        // search stays unwired.
        val menuItem: MenuItem? = menu.findItem(R.id.itemFilter)
        (menuItem?.actionView as? SearchActionView)?.let {
            it.setMenuItem(menu, menuItem)
            it.setOnQueryTextListener(this)
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        itemAdapter?.filter(query)
        // Returning true marks the submit as handled by this fragment.
        return true
    }

    /**
     * Typing does not filter, except that clearing the text resets the filter;
     * the search view keeps its default handling.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        if (newText.isEmpty()) itemAdapter?.filter(newText)
        return false
    }

}
