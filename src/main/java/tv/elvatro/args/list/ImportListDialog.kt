package tv.elvatro.args.list

import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog
import tv.elvatro.sharing.ListImporter
import tv.elvatro.importer2.ImportPresenter

class ImportListDialog(
    private val uri: Uri,
    override val title: String? = null
) : tv.elvatro.args.base.MessageDialog() {

    private var importCallback: ImportPresenter.Callback? = null

    fun setImportCallback(importCallback: ImportPresenter.Callback?) {
        this.importCallback = importCallback
    }

    //Message
    override fun getMessage(): CharSequence {
        return getText(tv.elvatro.common.R.string.prompt_import_list)
    }

    //Buttons
    override val positiveText: CharSequence
        get() {
            return getText(tv.elvatro.common.R.string.yes)
        }

    override val negativeText: CharSequence
        get() {
            return getText(tv.elvatro.common.R.string.no)
        }

    override fun onPositiveClick(dialog: MaterialDialog) {
        // If the dialog is no longer attached to an activity, nothing is imported.
        activity?.let {
            val importer: ImportPresenter = ListImporter(it)
            // The callback is set before loadUri so the importer has it when loading begins.
            importer.callback = importCallback
            importer.loadUri(uri)
        }
    }
}
