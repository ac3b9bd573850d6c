/*
 * Asks whether to import a list from a uri, and on yes hands the uri to a ListImporter bound to
 * the host activity. The uri and the optional title live in the arguments, but the import callback
 * is held only in a field.
 */
package tv.elvatro.args.list

import android.net.Uri
import androidx.core.os.bundleOf
import args.argument
import com.afollestad.materialdialogs.MaterialDialog
import tv.elvatro.sharing.ListImporter
import tv.elvatro.importer2.ImportPresenter

class ImportListDialog() : tv.elvatro.args.base.MessageDialog() {

    // The uri and title are kept in the arguments, so a dialog restored after the process was gone
    // still has them.
    constructor(uri: Uri, title: String? = null) : this() {
        arguments = bundleOf("uri" to uri, "title" to title)
    }

    private val uri: Uri by argument()

    private var importCallback: ImportPresenter.Callback? = null

    /**
     * The callback is not saved with the arguments, so a re-created dialog has none until this is
     * called again.
     */
    fun setImportCallback(importCallback: ImportPresenter.Callback?) {
        this.importCallback = importCallback
    }

    override fun getTitle() = arguments?.getString("title")

    //Message
    override fun getMessage(): CharSequence {
        return getText(tv.elvatro.common.R.string.prompt_import_list)
    }

    //Buttons
    override fun getPositiveText(): CharSequence {
        return getText(tv.elvatro.common.R.string.yes)
    }

    override fun getNegativeText(): CharSequence {
        return getText(tv.elvatro.common.R.string.no)
    }

    override fun onPositive(dialog: MaterialDialog) {
        // Nothing happens if the dialog is no longer attached to an activity.
        activity?.let {
            val importer: ImportPresenter = ListImporter(it)
            importer.setCallback(importCallback)
            importer.loadUri(uri)
        }
    }
}
