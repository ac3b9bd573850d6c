/*
 * Zips the given lists' files into a temp cache file and then opens a share chooser for it. create
 * builds a sharer and starts sharing right away. share first shows a progress dialog, then
 * subscribes and keeps the Disposable, so dispose(), which the dialog's cancel also calls, can
 * stop the work and close the dialog. Success and error both dismiss the dialog, and an error also
 * shows a toast.
 */
package tv.elvatro.sharing

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.io.File

import st.lowlevel.framework.extensions.ioToMain
import st.lowlevel.framework.extensions.showDialog
import st.lowlevel.framework.extensions.showToast
import st.lowlevel.framework.extensions.startActivity

import tv.elvatro.WiseApplication
import tv.elvatro.common.R
import tv.elvatro.dialogs.TaskDialog
import tv.elvatro.models.Wiselists
import tv.elvatro.util.CacheDirs
import tv.elvatro.util.ShareIntents
import tv.elvatro.util.ZipUtils

class ListSharer(private val fragment: Fragment) {

    companion object {
        fun create(fragment: Fragment, lists: Wiselists): ListSharer {
            return ListSharer(fragment).share(lists)
        }
    }

    /**
     * Lazy, so the path is fixed on first access in onCompress and stays the same for the rest of
     * this sharer's life.
     */
    private val file: File by lazy { File(cacheFile, filename) }
    private val cacheFile: File
        get() = CacheDirs.getTempDir(WiseApplication.instance)

    private val filename: String by lazy {
        // The name has the form "Wiselists-<millis>.pkw", taken when the name is first read.
        String.format("Wiselists-%d.pkw", System.currentTimeMillis())
    }

    private var progressDialog: TaskDialog? = null
    /**
     * The dialog's activity is preferred, with the fragment's activity as the fallback. When both
     * are null, the toast and the share are silently skipped.
     */
    private val currentActivity: FragmentActivity?
        get() = progressDialog?.activity ?: fragment.activity

    private var disposable: Disposable? = null

    fun dispose() {
        disposable?.dispose()
        dismissProgress()
    }

    fun share(lists: Wiselists): ListSharer {
        showPackagingDialog()
        // Compression runs in map, so it happens inside the chain set up by ioToMain. The error
        // handler also dismisses the dialog, so it never stays open after a failure.
        disposable = Single.just(lists)
                .map(::onCompress)
                .ioToMain()
                .subscribe(::onSuccess) { showShareError(); dismissProgress() }

        return this
    }

    private fun showShareError() {
        currentActivity?.showToast(R.string.error_share_lists)
    }

    private fun showPackagingDialog() {
        val activity = currentActivity
        // With no activity no dialog is shown and progressDialog stays null, so later dismiss
        // calls do nothing.
        if (activity != null) {
            val dialog = createProgressDialog(activity)
            dialog.showDialog(activity)
            progressDialog = dialog
        }
    }

    private fun createProgressDialog(activity: FragmentActivity): TaskDialog {
        val dialog = TaskDialog.create(activity, contentRes = R.string.packaging_lists)
        dialog.setCancelListener {
            dispose()
        }
        return dialog
    }

    private fun onCompress(lists: Wiselists): File {
        val out = file
        ZipUtils.zipFiles(lists.files, out)
        return out
    }

    private fun onSuccess(file: File) {
        dismissProgress()
        // The dialog is dismissed before sharing, so it is closed even when no activity is left to
        // share from.
        currentActivity?.let { shareFile(it, file) }
    }

    private fun shareFile(context: Context, file: File) {
        // The ".pkw" file is sent with the zip MIME type because its content is a zip.
        // createShareIntent already wraps the intent in the chooser.
        val chooser = ShareIntents.createShareIntent(context, file, "application/zip")
        chooser.startActivity(context)
    }

    private fun dismissProgress() {
        // Allowing state loss lets dismissal work even after the host activity has saved its
        // state.
        progressDialog?.dismissAllowingStateLoss()
    }

}
