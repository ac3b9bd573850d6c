package tv.elvatro.fragments.items.bases

import android.view.Menu
import androidx.appcompat.widget.SearchView
import tv.elvatro.R
import tv.elvatro.extensions.navigateTo
import tv.elvatro.fragments.items.SearchFragment
import tv.elvatro.models.interfaces.IPlaylist
import tv.elvatro.widgets.SearchActionView

/**
 * Abstract class extended by groups list.
 */
abstract class BaseItemsFilterFragment<T : IPlaylist> : BaseItemsFragment<T>(), SearchView.OnQueryTextListener {

    /**
     * Override method for searching groups.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Run super
        super.onPrepareOptionsMenu(menu)

        // Search view
        val item = menu.findItem(R.id.itemFilter)
        // Safe cast, so a menu without the filter item, or with another kind of action view, skips
        // the search wiring.
        val view = item?.actionView as? SearchActionView

        view?.apply {
            // Set menuItem
            setMenuItem(menu, item)

            // Search listener
            setOnQueryTextListener(this@BaseItemsFilterFragment)
        }
    }

    /**
     * Override method when user submit a query.
     *
     * @param query user text to search.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        // Get list
        val list = list ?: return false

        // Open filter fragment
        val fragment = SearchFragment.newInstance(list, query)
        // Only opens search when a list is loaded; otherwise the submit is left to SearchView.
        navigateTo(fragment)
        return true
    }

    /**
     * Override method used when user enter a key.
     *
     * @param text new text.
     */
    override fun onQueryTextChange(text: String): Boolean {
        // False leaves typing to SearchView's default handling; results open only on submit.
        return false
    }

}
