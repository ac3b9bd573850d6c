/*
 * Keeps a wiselist and fills the list adapter with item views built from it. The list is rebuilt
 * whenever a different wiselist is set, the layout mode changes, or the fragment is created with a
 * wiselist already present.
 */
package tv.elvatro.fragments.list.purchase

import android.os.Bundle
import com.mikepenz.fastadapter.items.AbstractItem
import tv.elvatro.items.factory.ItemViewFactory
import tv.elvatro.models.bases.BaseWiselist

abstract class WiselistFragment<T : BaseWiselist> : SearchListFragment<T>() {

    private var wiselist: T? = null

    override fun getWiselist() = wiselist

    override fun setWiselist(wiselist: T?) {
        // Null values are ignored. So is the same instance again (compared by identity), which
        // avoids a needless rebuild.
        if (wiselist != null && wiselist !== this.wiselist) {
            this.wiselist = wiselist
            updateItems(wiselist)
        }
    }

    /**
     * Does nothing while itemAdapter is null. When it runs, it replaces all items and then shows
     * the content.
     */
    protected fun updateItems(wiselist: T) {
        itemAdapter?.let { adapter ->
            val items = buildItems(wiselist, isGridMode)
            adapter.set(items)
            showContent(true)
        }
    }

    /**
     * Items are built per grid mode, so they must be rebuilt after the layout switch.
     */
    override fun updateLayoutManager() {
        super.updateLayoutManager()
        getWiselist()?.let { wiselist ->
            updateItems(wiselist)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWiselist()?.let { wiselist ->
            updateItems(wiselist)
        }
    }

    protected open fun buildItems(wiselist: T, isGridMode: Boolean): MutableList<AbstractItem<*>> {
        return ItemViewFactory.createItems(wiselist, isGridMode).toMutableList()
    }
}
