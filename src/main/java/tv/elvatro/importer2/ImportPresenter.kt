/*
 * Resolves a Uri to a data source, reads it into a file, picks an importer plugin for that file
 * and loads its lists, then reports the result to an optional callback on the main thread. A
 * non-cancelable progress dialog, supplied by subclasses, stays up from load until onLoaded or an
 * error hides it. Failures become ImportError values shown as text. dispose should be called when
 * the owner goes away, to drop the dialog and the subscription.
 */
package tv.elvatro.importer2

import android.content.ContextWrapper
import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.io.File
import st.lowlevel.framework.extensions.dismissDialog
import st.lowlevel.framework.extensions.observeOnMainThread
import st.lowlevel.framework.extensions.showDialog
import st.lowlevel.framework.extensions.showText
import tv.elvatro.resolver2.readToInjectedFile
import tv.elvatro.resolver2.MediaResolvers
import tv.elvatro.datasource.UriDataSource
import tv.elvatro.importer.base.WiselistImporter
import tv.elvatro.importer.error.ImportError
import tv.elvatro.importer.error.ImportException
import tv.elvatro.importer.PluginRegistry
import tv.elvatro.models.Wiselists

abstract class ImportPresenter(private val activity: FragmentActivity) : ContextWrapper(activity) {

    private var progressDialog: DialogFragment? = null
    private var disposable: Disposable? = null
    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    protected open fun createProgressDialog(): DialogFragment? = null

    private fun showProgressDialog() {
        // This keeps a repeated load from stacking a second dialog; a null from
        // createProgressDialog means no dialog is shown.
        if (progressDialog != null) return
        progressDialog = createProgressDialog()?.apply {
            isCancelable = false
            showDialog(this@ImportPresenter.activity)
        }
    }

    private fun hideProgressDialog() {
        progressDialog?.dismissDialog()
        progressDialog = null
    }

    fun dispose() {
        hideProgressDialog()
        // Disposing cancels the pending chain, so neither onLoaded nor onError runs afterwards.
        disposable?.dispose()
    }

    fun loadUri(uri: Uri) {
        val reader = MediaResolvers.resolveUri(this, uri)
        if (reader != null) {
            load(reader)
        } else {
            handleImportError(ImportError.IO_ERROR)
        }
    }

    fun load(reader: UriDataSource) {
        showProgressDialog()
        disposable = reader.readToInjectedFile()
            .flatMap { importFile(reader, it) }
            .observeOnMainThread()
            .subscribe(::onLoaded, ::onError)
    }

    private fun importFile(reader: UriDataSource, file: File): Single<Wiselists> {
        // Throwing inside flatMap turns into a stream error, which reaches onError as IO_ERROR.
        val importer = PluginRegistry.findPlugin(this, file) ?: throw ImportException(ImportError.IO_ERROR)
        importData(importer, reader)
        return importer.load()
            .onErrorResumeNext { Single.error(ImportException(ImportError.INVALID_FORMAT)) }
    }

    protected open fun importData(importer: WiselistImporter, reader: UriDataSource) {
        importer.setCustomName(reader.name)
    }

    protected open fun onLoaded(lists: Wiselists) {
        hideProgressDialog()
        callback?.onLoaded(lists)
    }

    protected fun handleImportError(error: ImportError) {
        hideProgressDialog()
        showText(this, getText(error.message))
        callback?.onError()
    }

    protected fun onError(t: Throwable) {
        // Any throwable that is not an ImportException, such as a read failure, falls back to
        // IO_ERROR.
        val error = (t as? ImportException)?.error ?: ImportError.IO_ERROR
        handleImportError(error)
    }

    interface Callback {
        fun onLoaded(lists: Wiselists)
        fun onError()
    }

}
