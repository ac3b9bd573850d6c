/*
 * Base for screens listing playlists in a vertical recycler with an empty state. It supplies the
 * item adapter, layout and menu. Taps open the list screen, while long presses and 'more' button
 * presses show the options sheet for that playlist.
 */
package tv.elvatro.fragments.lists.bases

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import items.PlaylistItem
import navigation.navigate
import navigation.show
import tv.elvatro.R
import tv.elvatro.activities.Henson
import tv.elvatro.extensions.setMoreButtonListener
import tv.elvatro.fragments.bases.BaseFastEmptyRecyclerFragment
import tv.elvatro.models.Playlist
import tv.elvatro.models.Playlists
import tv.elvatro.sheets.ListOptionsBottomSheet
import w7.b_2

abstract class BaseListsFragment : BaseFastEmptyRecyclerFragment<PlaylistItem>() {

    /**
     * Read from resources on every access, so the fragment must be attached to a context when it
     * is read.
     */
    val columnWidth get() = resources.getDimensionPixelSize(R.dimen.list_column_width)

    /**
     * Each access builds a new Playlists from the adapter items' playlists; it is null when the
     * adapter or that adapter call's result is null.
     */
    val lists: Playlists?
        get() = itemAdapter?.j()
            ?.map { it.playlist }
            ?.toMutableList()
            ?.let { Playlists(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hook to listen for 'more' button clicks
        adapter?.setMoreButtonListener(R.id.buttonMore) { _, _, _, item -> showListMenu(item) }

        // Enable menu options
        setHasOptionsMenu(true)
    }

    override fun onCreateItemAdapter(): ItemAdapter<PlaylistItem> = ItemAdapter(b_2(PlaylistItem.factory()))

    override fun onCreateLayout(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_lists, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_lists, container, false)

    override fun onClick(v: View?, adapter: IAdapter<PlaylistItem>, item: PlaylistItem, position: Int) = openList(item.playlist)

    override fun onLongClick(v: View?, adapter: IAdapter<PlaylistItem>, item: PlaylistItem, position: Int): Boolean {
        showListMenu(item)
        // Returning true consumes the long press.
        return true
    }

    protected fun openList(list: Playlist): Boolean {
        // With no context nothing is started and false is returned; otherwise an intent carrying
        // the playlist is built for the list activity and navigated from this fragment.
        return context?.let {
            val intent = Henson.with(it)
                .gotoListActivity()
                .list(list)
                .build()

            intent.navigate(this)
            true
        } ?: false
    }

    protected fun showListMenu(item: PlaylistItem) {
        ListOptionsBottomSheet.newInstance(item.playlist).show(this)
    }
}
