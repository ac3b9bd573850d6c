/*
 * Base screen that lists Wiselist items either as a staggered grid or as a single column. Items
 * sit in an ItemAdapter backed by a list sorted with WiselistItem.comparator. A tap opens the list
 * through openList, which checks parental control first. A long tap or the item's more button
 * opens an info sheet instead. The options menu switches the layout, and the fragment instance is
 * retained.
 */
package tv.elvatro.fragments.lists.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.utils.ComparableItemListImpl
import st.lowlevel.framework.extensions.startActivityFromFragment
import st.lowlevel.framework.extensions.toast
import tv.elvatro.R
import tv.elvatro.activities.Henson
import tv.elvatro.adapters.WiselistItem
import tv.elvatro.analytics.EventTracker
import tv.elvatro.data.ParentalControl
import tv.elvatro.extensions.addClickHook
import tv.elvatro.fragments.base.GridFragment
import tv.elvatro.models.Wiselist
import tv.elvatro.models.Wiselists
import tv.elvatro.recycler.StaggeredGridAutofitLayoutManager
import tv.elvatro.sheets.ListBottomSheet
import st.lowlevel.framework.extensions.showDialog

abstract class BaseListsFragment : GridFragment<WiselistItem>() {

    override fun buildLayoutManager(grid: Boolean): RecyclerView.LayoutManager {
        return when {
            // The grid fits as many columns as the wiselist_column_width dimension allows.
            grid -> StaggeredGridAutofitLayoutManager(getColumnWidth())
            else -> LinearLayoutManager(context)
        }
    }

    override fun createItemAdapter(): ItemAdapter<WiselistItem> {
        return ItemAdapter(
            ComparableItemListImpl(WiselistItem.comparator)
        )
    }

    fun getColumnWidth() = resources.getDimensionPixelSize(R.dimen.wiselist_column_width)

    /**
     * Collects the list of every item the adapter holds into a Wiselists. The result is null when
     * there is no adapter yet.
     */
    fun getSelectedLists(): Wiselists? {
        return itemAdapter?.adapterItems
            ?.map { it.list }
            ?.toMutableList()
            ?.let { Wiselists(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The more button hook is added only if the adapter already exists at this point. If it
        // does not, only long tap opens the info sheet.
        adapter?.let { adapter ->
            adapter.addClickHook(
                viewId = R.id.buttonMore,
                listener = { _, _, _, item ->
                    showListInfo(item)
                }
            )
        }

        // A retained instance survives configuration changes, so onCreate and what subclasses
        // start there run once per instance.
        retainInstance = true
        // Without this, onCreateOptionsMenu and the layout toggle below would never be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.fragment_lists, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_lists, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.itemLayout -> {
                toggleGridMode()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onClick(v: View?, adapter: IAdapter<WiselistItem>, item: WiselistItem, position: Int): Boolean {
        // A false result here means the list was blocked by parental control or the fragment had
        // no context.
        return openList(item.list)
    }

    override fun onLongClick(v: View, adapter: IAdapter<WiselistItem>, item: WiselistItem, position: Int): Boolean {
        // Returning true consumes the long tap so it is not also handled as a click.
        showListInfo(item)
        return true
    }

    /**
     * Returns false without opening when detached, and when the list is blocked, where a toast
     * explains instead. On success it starts the list screen and records the list with
     * EventTracker.
     */
    protected fun openList(list: Wiselist): Boolean {
        context?.let {
            if (!ParentalControl.isListAccessible(list)) {
                toast(R.string.parental_open_list)
                return false
            }

            val intent = Henson.with(it)
                .openList()
                .list(list)
                .build()

            startActivityFromFragment(intent, this)
            EventTracker.trackList(list)
            return true
        }

        return false
    }

    protected fun showListInfo(item: WiselistItem) {
        val args = ListBottomSheet.create(item.list)
        args.showDialog(this)
    }

}
