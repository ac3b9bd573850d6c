/*
 * Re-imports one saved list from its stored url through the shared import presenter, then shows a
 * sync toast. load resolves the url, starts the load through loadUri, and reports an error when
 * the list has no usable url. During the import, the importer is given the list's own file name.
 */
package tv.elvatro.sharing

import android.net.Uri
import androidx.fragment.app.FragmentActivity

import st.lowlevel.framework.extensions.showToast
import st.lowlevel.framework.extensions.toUri

import tv.elvatro.common.R
import tv.elvatro.datasource.UriDataSource
import tv.elvatro.importer.base.WiselistImporter
import tv.elvatro.importer.error.ImportError
import tv.elvatro.models.Wiselist
import tv.elvatro.models.Wiselists
import tv.elvatro.importer2.ImportPresenter

open class ListSyncer(activity: FragmentActivity, private val list: Wiselist) : ImportPresenter(activity) {

    /**
     * An empty url counts as missing, but a whitespace-only url does not.
     */
    private val url: String?
        get() = list.url?.takeUnless { it.isEmpty() }

    private val uri: Uri?
        get() = url?.toUri()

    fun load() {
        val uri = uri

        if (uri != null) {
            loadUri(uri)
        } else {
            // A missing url is reported through the normal import error path as IO_ERROR rather
            // than thrown.
            handleImportError(ImportError.IO_ERROR)
        }
    }

    // region Importer
    override fun importData(importer: WiselistImporter, reader: UriDataSource) {
        super.importData(importer, reader)
        // The custom file name is set only after the base importData has run.
        importer.setCustomFileName(list.fileName)
    }
    // endregion

    // region Lifecycle
    override fun onLoaded(lists: Wiselists) {
        super.onLoaded(lists)
        // The base handling runs before the sync toast is shown.
        showToast(R.string.sync_success)
    }
    // endregion

}
