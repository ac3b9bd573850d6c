/*
 * Provides the shared list screen for a wiselist: a recycler view that switches between a
 * staggered grid and a linear list, plus an options menu to toggle between them. Tapping an item
 * opens either a group or a station, and each is first checked against parental control. A blocked
 * item only shows a toast. The wiselist itself is kept in a field behind open accessors, so
 * subclasses can replace how it is stored.
 */
package tv.elvatro.fragments.list.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import st.lowlevel.framework.extensions.toast
import tv.elvatro.R
import tv.elvatro.actions2.StationFragmentHelper
import tv.elvatro.data.ParentalControl
import tv.elvatro.extensions.addFragment
import tv.elvatro.fragments.base.GridFragment
import tv.elvatro.fragments.browse.GroupFragment
import tv.elvatro.fragments.browse.UrlImportFragment
import tv.elvatro.adapteritems.GroupItem
import tv.elvatro.adapteritems.StationItem
import tv.elvatro.models.Group
import tv.elvatro.models.Station
import tv.elvatro.models.bases.BaseWiselist
import tv.elvatro.recycler.StaggeredGridAutofitLayoutManager

abstract class BaseWiselistFragment<T : BaseWiselist> : GridFragment<AbstractItem<*>>() {

    private var wiselist: T? = null

    /**
     * In grid mode, the column width read from the item_column_width dimension sets the autofit
     * grid's column size.
     */
    override fun buildLayoutManager(isGridMode: Boolean): RecyclerView.LayoutManager {
        return if (isGridMode) StaggeredGridAutofitLayoutManager(columnWidth) else LinearLayoutManager(context)
    }

    val columnWidth: Int
        get() = resources.getDimensionPixelSize(R.dimen.item_column_width)

    fun hasWiselist() = getWiselist() != null

    /**
     * Subclasses may override this pair of accessors with their own storage, in which case this
     * field stays unused.
     */
    open fun getWiselist() = wiselist

    open fun setWiselist(wiselist: T?) {
        this.wiselist = wiselist
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance, and so its wiselist, across configuration changes.
        retainInstance = true
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_items, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_recycler, container, false)
    }

    /**
     * Only the itemLayout menu entry is handled here. It toggles grid mode, and every other item
     * goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.itemLayout) {
            toggleGridMode()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Change message
        view.findViewById<TextView>(android.R.id.empty)?.setText(R.string.no_stations)
    }

    /**
     * Items that are neither groups nor stations do nothing. The click is reported as handled in
     * every case.
     */
    override fun onClick(v: View?, adapter: IAdapter<AbstractItem<*>>, item: AbstractItem<*>, position: Int): Boolean {
        when (item) {
            is GroupItem -> {
                item.item.let { group ->
                    openGroup(group)
                }
            }

            is StationItem -> {
                item.item.let { station ->
                    openStation(station)
                }
            }
        }

        return true
    }

    /**
     * The cases are checked in order, so parental control is tested before the URL case. A group
     * with a URL opens a URL import screen. Nothing opens if fromGroup returns null. Otherwise a
     * GroupFragment is pushed.
     */
    protected fun openGroup(group: Group) {
        when {
            !ParentalControl.isListAccessible(group) -> {
                toast(R.string.parental_open_list)
            }

            group.hasUrl -> {
                UrlImportFragment.fromGroup(group)?.let { child ->
                    addFragment(child)
                }
            }

            else -> {
                val child = GroupFragment.newInstance(group)
                addFragment(child)
            }
        }
    }

    /**
     * The actual station display is delegated to StationFragmentHelper.
     */
    protected fun openStation(station: Station) {
        when {
            !ParentalControl.isStationAccessible(station) -> {
                toast(R.string.parental_open_station)
            }

            else -> {
                val helper = StationFragmentHelper(this)
                helper.showStation(station)
            }
        }
    }
}
