/*
 * Shows the results of searching one wiselist for a query string as a list of item views.
 * newInstance stores the wiselist and query, onCreate starts one search whose results replace the
 * adapter contents, and onDestroy disposes that search. A failed search yields an empty list, so a
 * failure ends the same way as a search with no matches.
 */
package tv.elvatro.fragments.browse

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hannesdorfmann.fragmentargs.FragmentArgs
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import st.lowlevel.framework.extensions.applySchedulers
import st.lowlevel.framework.extensions.popBackStack
import tv.elvatro.R
import tv.elvatro.fragments.list.purchase.SearchListFragment
import tv.elvatro.items.factory.ItemViewFactory
import tv.elvatro.image.render.scale.BaseImageViewItem
import tv.elvatro.loaders.WiselistSearch
import tv.elvatro.models.bases.BaseWiselist
import tv.elvatro.models.bases.Item

class SearchResultsFragment : SearchListFragment<BaseWiselist>() {
    /**
     * Must be set before startSearch runs; while it is null, startSearch does nothing.
     */
    private var query: String? = null

    /**
     * Set when the first search starts and never cleared, so each fragment instance searches at
     * most once.
     */
    private var searchDisposable: Disposable? = null

    fun setQuery(query: String?) {
        this.query = query
    }

    fun startSearch() {
        val wiselist = getWiselist() ?: return
        val query = query ?: return

        // A search is already running or done
        if (searchDisposable != null) {
            return
        }

        val task = WiselistSearch(wiselist, query)
                .loadItems()
                .onErrorReturn { emptyList() }
                .applySchedulers(Schedulers.computation())
                .subscribeBy { updateAdapter(it) }
        searchDisposable = task
    }

    /**
     * Items that ItemViewFactory returns null for are dropped, so the adapter may hold fewer
     * entries than the search returned; the current grid mode picks the view type.
     */
    private fun updateAdapter(list: List<Item>) {
        val items = ArrayList<BaseImageViewItem<*, *>>()

        for (item in list) {
            val viewItem = ItemViewFactory.createItem(item, isGridMode)
            if (viewItem != null) {
                items.add(viewItem)
            }
        }

        // With no adapter the results are dropped, but the content is still shown below.
        itemAdapter?.apply {
            set(items)
        }

        showContent(shown = true, animate = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a wiselist there is nothing to search, so the fragment leaves the back stack at
        // once.
        if (!hasWiselist()) {
            popBackStack()
            return
        }

        FragmentArgs.inject(this)
        startSearch()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a search still in flight so its result is not delivered after the fragment is
        // gone.
        searchDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(android.R.id.empty)?.setText(R.string.no_results_found)
    }

    companion object {

        /**
         * Both values are set before the fragment is added, so onCreate finds them and starts the
         * search.
         */
        fun newInstance(list: BaseWiselist, query: String): SearchResultsFragment {
            return SearchResultsFragment().apply {
                setWiselist(list)
                setQuery(query)
            }
        }
    }
}
