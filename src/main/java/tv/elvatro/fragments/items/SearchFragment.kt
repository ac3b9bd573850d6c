/*
 * Searches a playlist for a query and shows the matching items. SearchViewModel's state drives the
 * flow. Idle starts the search through load, Loaded turns the results into adapter items and shows
 * them, and any other state is ignored.
 */
package tv.elvatro.fragments.items

import android.os.Bundle
import androidx.fragment.app.viewModels
import ck.argNotNull
import cm.AdapterItemFactory
import ol.ToastUtils
import tv.elvatro.R
import tv.elvatro.fragments.items.bases.BaseItemsFilterFragment
import tv.elvatro.models.interfaces.IPlaylist
import tv.elvatro.models.interfaces.Item
import tv.elvatro.viewmodels.items.SearchViewModel

class SearchFragment : BaseItemsFilterFragment<IPlaylist>() {

    private val viewModel by viewModels<SearchViewModel>()

    var query by argNotNull<String>()

    companion object {

        fun newInstance(list: IPlaylist, query: String) = SearchFragment().apply {
            this.list = list
            this.query = query
        }
    }

    fun load() {
        val list = list
        // With no list to search, an error is shown instead of calling the view model.
        if (list != null) {
            viewModel.load(list, query)
        } else {
            ToastUtils.showError(this)
        }
    }

    /* ---------------------------------------------------------------------------------------------
     * LIFECYCLE
     * ---------------------------------------------------------------------------------------------
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setEmptyText(R.string.no_results_found)
        // The search starts only when the view model reports Idle, not from onCreate itself. A
        // state that is already Loaded is delivered again without a new search.
        viewModel.state.observe(this, ::onStateChanged)
    }

    private fun onStateChanged(state: SearchViewModel.State) {
        when (state) {
            is SearchViewModel.State.Idle -> load()
            is SearchViewModel.State.Loaded -> onSearchResults(state.items)
            else -> {}
        }
    }

    private fun onSearchResults(list: List<Item>) {
        // Items the factory cannot map come back null and are dropped, so fewer rows than results
        // can appear.
        val items = list.mapNotNull { AdapterItemFactory.create(it) }
        itemAdapter?.x(items)
        showContent(true, true)
    }
}
