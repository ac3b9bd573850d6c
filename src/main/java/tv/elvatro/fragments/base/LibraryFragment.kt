/*
 * Shows stored media entries as a filterable staggered grid of VideoItem cards, and loads them
 * only once storage permission is granted. reloadData goes through loadWithPermissionCheck, which
 * calls loadMedia directly, shows a rationale snackbar, or requests the permission. A granted
 * result returns through onRequestPermissionsResult and also ends in loadMedia. loadMedia opens
 * one live MediaEntryStore subscription, and each update replaces the adapter's items in
 * onItemsChanged.
 */
package tv.elvatro.fragments.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.google.android.material.snackbar.Snackbar
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IAdapterNotifier
import com.mikepenz.fastadapter.adapters.ItemAdapter
import io.objectbox.android.AndroidScheduler
import io.objectbox.reactive.DataSubscription
import permissions.dispatcher.PermissionRequest
import st.lowlevel.framework.extensions.showSnackbar
import tv.elvatro.R
import tv.elvatro.actions.filter.MediaActions
import tv.elvatro.adapters.VideoItem
import tv.elvatro.filterItems.StationSearchFilter
import tv.elvatro.data.MediaEntryStore
import tv.elvatro.entities.MediaEntry
import tv.elvatro.event.PermissionResult
import tv.elvatro.fragments.base2.ItemListFragment
import tv.elvatro.recycler.StaggeredGridAutofitLayoutManager
import tv.elvatro.widgets.SearchActionView

abstract class LibraryFragment : ItemListFragment<VideoItem>(), SearchView.OnQueryTextListener {

    /**
     * Kept so that clearViews can dismiss the rationale snackbar when the views are torn down.
     */
    private var permissionSnackbar: Snackbar? = null
    /**
     * Non-null once loading has started, so loadMedia returns early on later reloads instead of
     * opening a second subscription.
     */
    private var itemsSubscription: DataSubscription? = null

    override fun createLayoutManager() = StaggeredGridAutofitLayoutManager(getColumnWidth())

    override fun clearViews() {
        super.clearViews()
        permissionSnackbar?.dismiss()
    }

    override fun reloadData() {
        super.reloadData()
        loadWithPermissionCheck()
    }

    fun getColumnWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.item_column_width)
    }

    fun loadMedia() {
        if (itemsSubscription != null) {
            return
        }

        showContent(false)

        // The scheduler delivers each update on the main thread, where onItemsChanged changes the
        // adapter.
        itemsSubscription = MediaEntryStore.observeAll()
            .on(AndroidScheduler.mainThread())
            .observer { onItemsChanged(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        showContent(true, animate = false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_library, menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        itemsSubscription?.cancel()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        menu.findItem(R.id.itemFilter)?.let {
            (it.actionView as? SearchActionView)?.let { searchView ->
                searchView.setMenuItem(menu, it)
                searchView.setOnQueryTextListener(this)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resolves to the two-argument extension, which calls loadMedia when request code 0 comes
        // back fully granted; the raw result then goes to PermissionResult.dispatchAll.
        onRequestPermissionsResult(requestCode, grantResults)
        PermissionResult.dispatchAll(permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(android.R.id.empty).setText(R.string.no_videos)
    }

    override fun onAdapterReady(
        fastAdapter: FastAdapter<VideoItem>,
        itemAdapter: ItemAdapter<VideoItem>
    ) {
        super.onAdapterReady(fastAdapter, itemAdapter)
        itemAdapter.itemFilter.filterPredicate = StationSearchFilter()
    }

    override fun onClick(
        v: View?,
        adapter: IAdapter<VideoItem>,
        item: VideoItem, position: Int
    ): Boolean {
        // Returning true marks the click as handled; if no activity is attached, nothing opens but
        // the click is still consumed.
        activity?.let { MediaActions.open(it, item.media) }
        return true
    }

    /**
     * The query is applied on submit; typing does not filter, except that clearing the text
     * resets the filter.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        itemAdapter?.filter(query)
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        if (newText.isEmpty()) itemAdapter?.filter(newText)
        // Returning false leaves the change to the SearchView's default handling.
        return false
    }

    fun showStoragePermissionRationale(request: PermissionRequest) {
        // The snackbar action calls proceed, which requests the permission again only if this
        // fragment is still reachable through its weak reference.
        permissionSnackbar = view?.showSnackbar(R.string.storage_permission_needed, R.string.ok) {
            request.proceed()
        }
    }

    protected fun onItemsChanged(items: List<MediaEntry>) {
        val media = items.map(MediaEntry::toMedia)
        val mediaItems = media.map(::VideoItem)

        // The true flag keeps the current filter query applied to the new list, so a live update
        // does not undo a submitted search.
        itemAdapter?.set(mediaItems, true, IAdapterNotifier.DEFAULT)
        showContent(true)
    }
}
