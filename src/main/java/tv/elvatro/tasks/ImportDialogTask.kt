/*
 * Shows a message dialog while ImportViewModel imports the Uri passed as an argument. onSuccess
 * and onError each run the base class behaviour first and then show a toast. Callers receive the
 * ImportResult through observeResult, which registers a listener under the same REQUEST_KEY that
 * each instance hands to its base class.
 */
package tv.elvatro.tasks

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import arguments.argument
import com.afollestad.materialdialogs.MaterialDialog
import tv.elvatro.common.R
import tv.elvatro.extensions.withMessage
import tv.elvatro.models.Playlists
import tv.elvatro.tasks.bases.BaseImportDialogTask
import tv.elvatro.tasks.models.ImportResult
import tv.elvatro.viewmodels.tasks.ImportViewModel
import utils.toast

class ImportDialogTask : BaseImportDialogTask<ImportViewModel>(REQUEST_KEY) {

    var uri: Uri by argument()

    override val viewModel by viewModels<ImportViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // load is called on every onCreate, so a recreated fragment calls it again with the same
        // uri.
        viewModel.load(uri)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialDialog(requireContext())
            .withMessage(R.string.importing)
    }

    override fun onError() {
        super.onError()
        toast(R.string.import_error)
    }

    /**
     * The base handling runs before the toast, so the success toast follows whatever the base
     * class does with the lists.
     */
    override fun onSuccess(lists: Playlists) {
        super.onSuccess(lists)
        toast(R.string.import_success)
    }

    companion object {
        const val REQUEST_KEY = "ImportDialogTask"

        fun observeResult(
            context: FragmentActivity,
            observer: (ImportResult) -> Unit
        ) {
            // The listener is keyed by REQUEST_KEY and attached to the activity, so register it
            // before showing the task, or the result may have no receiver.
            BaseImportDialogTask.setResultListener(context, REQUEST_KEY, observer)
        }

        fun newInstance(uri: Uri): ImportDialogTask {
            val task = ImportDialogTask()
            task.uri = uri
            return task
        }
    }
}
