/*
 * Shows the playlists screen: creation sets the empty-state image and text, observes the view
 * model's playlists and asks it to load. Each emitted list replaces the adapter contents, and the
 * floating button opens a sheet built from the playlists currently in the adapter.
 */
package tv.elvatro.fragments.lists

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import items.PlaylistItem
import navigation.show
import theme.ThemeUtils
import tv.elvatro.R
import tv.elvatro.databinding.FragmentListsBinding
import tv.elvatro.extensions.viewBinding
import tv.elvatro.fragments.lists.bases.BaseListsFilterFragment
import tv.elvatro.models.Playlist
import tv.elvatro.sheets.ListsBottomSheet
import tv.elvatro.viewmodels.lists.ListsViewModel

class ListsFragment : BaseListsFilterFragment() {

    private val viewModel by viewModels<ListsViewModel>()
    val binding by viewBinding(FragmentListsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup empty view
        emptyDrawable = getEmptyImage()
        emptyText = R.string.no_playlists

        // Observe lists
        viewModel.items.observe(this, ::onItemsChanged)

        // Load lists
        viewModel.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Trigger more options
        binding?.floatButton?.setOnClickListener { showOptions() }
    }

    private fun getEmptyImage() = when {
        ThemeUtils.isNightMode() -> R.drawable.image_no_content_dark
        else -> R.drawable.image_no_content
    }

    private fun onItemsChanged(lists: List<Playlist>) {
        val items = lists.filterNotNull().map { PlaylistItem(it) }
        // setNewList replaces the whole list rather than appending, so an empty emission leaves
        // the adapter empty.
        itemAdapter?.setNewList(items)
        showContent(true, true)
    }

    fun showOptions() {
        // The lists snapshot is taken at click time and is null when the adapter is.
        ListsBottomSheet.newInstance(lists).show(this)
    }
}
