/*
 * Adds a search action view to the ad-aware wiselist screen. Submitting a query pushes a results
 * fragment for the current wiselist.
 */
package tv.elvatro.fragments.list.purchase

import android.view.Menu
import androidx.appcompat.widget.SearchView
import tv.elvatro.R
import tv.elvatro.extensions.addFragment
import tv.elvatro.fragments.browse.SearchResultsFragment
import tv.elvatro.models.bases.BaseWiselist
import tv.elvatro.widgets.SearchActionView

abstract class SearchListFragment<T : BaseWiselist> : AdsListFragment<T>(), SearchView.OnQueryTextListener {

    /**
     * Returns false when there is no wiselist, which leaves the submit unhandled. Otherwise it
     * opens SearchResultsFragment and reports the submit as handled.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        getWiselist()?.let { wiselist ->
            addFragment(SearchResultsFragment.newInstance(wiselist, query))
            return true
        }

        return false
    }

    /**
     * Typing alone never triggers a search.
     */
    override fun onQueryTextChange(newText: String) = false

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The listener is attached only when the filter item's action view is a SearchActionView.
        val item = menu.findItem(R.id.itemFilter)
        val searchView = item?.actionView as? SearchActionView

        if (searchView != null) {
            searchView.setMenuItem(menu, item)
            searchView.setOnQueryTextListener(this)
        }
    }
}
