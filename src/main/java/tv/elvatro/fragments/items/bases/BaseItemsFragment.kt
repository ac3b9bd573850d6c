/*
 * Shared base for fragments that show an IPlaylist's contents as a vertical RecyclerView list,
 * with an empty-state image and text and an options menu. The list property holds the playlist,
 * and onResume copies its displayName into the ActionBar title. A click on a row is routed by item
 * type through the load overloads. A GroupItem opens a group screen: a remote group goes through
 * RootRemoteFragment and a local one through GroupFragment. A StationItem opens the station.
 */
package tv.elvatro.fragments.items.bases

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import items.GroupItem
import items.StationItem

import s7.b_2

import theme.ThemeUtils

import tv.elvatro.R
import tv.elvatro.extensions.openStation
import tv.elvatro.extensions.showFragment
import tv.elvatro.fragments.bases.BaseFastEmptyRecyclerFragment
import tv.elvatro.fragments.items.GroupFragment
import tv.elvatro.fragments.items.RootRemoteFragment
import tv.elvatro.models.Group
import tv.elvatro.models.Station
import tv.elvatro.models.interfaces.IPlaylist

abstract class BaseItemsFragment<T : IPlaylist> : BaseFastEmptyRecyclerFragment<b_2<*>>() {

    /**
     * Open so subclasses can attach a setter; while it is null no playlist is loaded, and the
     * title set in onResume is null as well.
     */
    open var list: T? = null

    val hasList: Boolean
        get() = list != null

    /**
     * Chooses the no-content artwork for the current theme; it is read only in onCreate, so a
     * later theme switch is not picked up until the fragment is created again.
     */
    @get:DrawableRes
    private val emptyImage
        get() = if (ThemeUtils.isDarkTheme) R.drawable.image_no_content_dark else R.drawable.image_no_content

    /**
     * Fragment
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setEmptyDrawable(emptyImage)
        setEmptyText(R.string.no_videos)
        // Without this flag onCreateOptionsMenu below is never called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_recycler, container, false)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_items, menu)
    }


    /**
     * RecyclerView
     */
    override fun onCreateLayout(): RecyclerView.LayoutManager = LinearLayoutManager(context)


    /**
     * AppCompatActivity
     */
    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.title = list?.displayName
    }


    /**
     * FastAdapter
     */
    override fun onClick(v: View, adapter: com.mikepenz.fastadapter.b_2<b_2<*>>, item: b_2<*>, position: Int): Boolean {
        // Items of any other type fall through the when and do nothing, yet the click is still
        // reported as handled.
        when (item) {
            is GroupItem -> load(item.element as Group)
            is StationItem -> load(item.element as Station)
        }

        return true
    }


    /**
     * Load
     */
    protected fun load(station: Station) {
        station.openStation(this)
    }

    protected fun load(group: Group) {
        if (group.isRemote) {
            // newInstance can return null, in which case no fragment is shown.
            RootRemoteFragment.newInstance(group)?.let {
                showFragment(it)
            }
        } else {
            showFragment(GroupFragment.newInstance(group))
        }
    }

}
