/*
 * Lists one storage folder as a grid of BrowserItem entries and lets the user walk the folder
 * tree. The folder comes from saved state or the external storage root, and is saved again in
 * onSaveInstanceState. reloadData starts a permission-checked load. load lists the folder through
 * FILTER, and onFolderLoaded replaces the list and scrolls to the top. Clicking a directory or
 * ".." moves there and reloads. Clicking a file hands it to MediaActions, offers a playlist
 * import, or both.
 */
package tv.elvatro.fragments

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.mikepenz.fastadapter.IAdapter
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import app.media.MediaTypes
import permissions.dispatcher.PermissionRequest
import st.lowlevel.framework.extensions.applySchedulers
import st.lowlevel.framework.extensions.showDialog
import st.lowlevel.framework.extensions.showSnackbar
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.R
import tv.elvatro.actions.filter.MediaActions
import tv.elvatro.args.list.ImportListDialog
import tv.elvatro.fragments.base2.ItemListFragment
import tv.elvatro.fragments.callbacks.BackPressHandler
import tv.elvatro.adapters.BrowserItem
import tv.elvatro.event.PermissionResult
import tv.elvatro.models.Media
import tv.elvatro.recycler.GridAutofitLayoutManager
import tv.elvatro.playlist.file.PlaylistFormats
import tv.elvatro.storage.folders.AppFolders
import java.io.File
import java.io.FileFilter

class BrowseFragment : ItemListFragment<BrowserItem>(), BackPressHandler {

    /**
     * Set by load and disposed by cancelLoading, but never reset to null.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Kept so that clearViews can dismiss the rationale snackbar.
     */
    private var snackbar: Snackbar? = null
    /**
     * Assigned in onCreate; reading it earlier, as load or onBackPressed do, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var folder: File

    //region FastAdapter
    override fun createLayoutManager() = GridAutofitLayoutManager(requireContext(), columnWidth)
    //endregion

    //region Lifecycle
    override fun clearViews() {
        super.clearViews()
        snackbar?.dismiss()
    }

    override fun reloadData() {
        super.reloadData()
        // loadDisposable is never cleared, so this starts a load only until the first load begins.
        // Later reloads come from navigation.
        if (loadDisposable == null) {
            loadWithPermissionCheck()
        }
    }
    //endregion

    //region Getters
    val columnWidth: Int
        get() = resources.getDimensionPixelSize(R.dimen.browser_column_width)
    //endregion

    //region Media
    fun load() {
        // Disposing the previous subscription first keeps a slower, older listing from overwriting
        // the newer folder in onFolderLoaded.
        cancelLoading()
        showContent(false)

        // listFiles returns null for an unreadable path or a non-directory, so toList throws.
        // onErrorReturn turns that into an empty list, and such a folder shows only its ".."
        // entry.
        loadDisposable = Single.just(FILTER)
            .map { folder.listFiles(it) }
            .map { it.toList() }
            .onErrorReturn { listOf() }
            .applySchedulers()
            .subscribe(::onFolderLoaded)
    }

    private fun onFolderLoaded(files: List<File>) {
        // When itemAdapter is null the new items are dropped, but the content is still shown.
        itemAdapter?.setNewList(buildItems(files))
        showContent(true, false)
        scrollToTop()
    }

    private fun openFile(file: File) {
        val activity = activity ?: return

        // The two checks are independent. A file that is both media and a playlist triggers both
        // actions, and a file matching neither does nothing.
        if (file.hasMimeType()) {
            MediaActions.filter(activity, file.toMedia())
        }

        if (file.isListFile()) {
            file.showImportDialog()
        }
    }
    //endregion

    //region Callbacks
    override fun onClick(v: View?,
                             adapter: IAdapter<BrowserItem>,
                             item: BrowserItem,
                             position: Int) = item.openItem().let { true }

    fun showRationale(request: PermissionRequest) {
        // The snackbar action calls proceed, which asks for the permission again. The snackbar is
        // stored so clearViews can dismiss it.
        snackbar = view?.showSnackbar(R.string.storage_permission_needed,
            R.string.ok
        ) { request.proceed() }
    }

    override fun onBackPressed(): Boolean {
        // At the root parentFile is null, so nothing happens, yet returning true still consumes
        // the back press.
        folder.getParentFolder()?.navigateTo()
        return true
    }
    //endregion

    //region Navigation
    private fun File.navigateTo() {
        // folder must be set before load, because load lists folder.
        folder = this
        load()
    }

    private fun File.showImportDialog() {
        ImportListDialog(toUri(), name).showDialog(this@BrowseFragment)
    }

    private fun BrowserItem.openItem() {
        if (file.isDirectory) {
            file.navigateTo()
        } else {
            openFile(file)
        }
    }

    private fun File.getParentFolder(): File? {
        return this.parentFile
    }
    //endregion

    //region State
    private fun resolveFolder(savedInstanceState: Bundle?): File {
        // Saved state without a "folder" entry falls through to the storage root, as no state
        // does.
        savedInstanceState?.let {
            val path = it.getString("folder")

            if (path != null) {
                return File(path)
            }
        }

        return Environment.getExternalStorageDirectory()
    }

    fun cancelLoading() {
        loadDisposable?.dispose()
    }

    private fun buildItems(files: List<File>): MutableList<BrowserItem> {
        // ".." is inserted after sorting so it always stays first. For /a/b holding y and x, this
        // gives "..", then x and y in comparator order, with ".." pointing at /a.
        val items = files
            .map { BrowserItem(it) }
            .sortedWith(BrowserItem.comparator)
            .toMutableList()

        folder.getParentFolder()?.let {
            items.add(0, BrowserItem(it, ".."))
        }

        return items
    }

    private fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    private fun File.toMedia(): Media {
        return Media().apply {
            // Qualified so that it reads the File's name rather than Media's own name property.
            name = this@toMedia.name
            url = path

            detectAudio()
        }
    }
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resolved here, before anything can reach load or onBackPressed.
        folder = resolveFolder(savedInstanceState)

        showContent(true, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_browse, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelLoading()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the BrowsePermissions handler, which loads on a grant, and then
        // broadcasts it through PermissionResult.
        onRequestPermissionsResult(requestCode, grantResults)
        PermissionResult.dispatchAll(permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back by resolveFolder when the fragment is recreated.
        outState.putString("folder", folder.path)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no item animator, the whole list is swapped without animation on every folder
        // change.
        recyclerView?.itemAnimator = null
    }
    //endregion

    //region Statics
    companion object {

        //region Filters
        private val FILTER = object : FileFilter {

            override fun accept(file: File): Boolean {
                // The paths are compared as exact strings, so the app's folders are hidden only
                // when they are listed as direct children.
                if (file.path == AppFolders.path) {
                    return false
                }

                if (file.path == AppFolders.lists.path) {
                    return false
                }

                // Keeps directories, playlist files and files with a known media type. Everything
                // else is hidden.
                return file.isDirectory ||
                        file.isListFile() ||
                        file.hasMimeType()
            }
        }
        //endregion

        private fun File.isListFile(): Boolean {
            return PlaylistFormats.hasPlaylistExtension(this) || PlaylistFormats.isPkwFile(this)
        }

        private fun File.hasMimeType(): Boolean {
            // Any non-null type from findByPath counts as media.
            val type = MediaTypes.findByPath(path)
            return type != null
        }
    }
    //endregion
}
