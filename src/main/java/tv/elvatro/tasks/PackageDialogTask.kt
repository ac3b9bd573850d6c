/*
 * Packages the given Playlists into a file through PackageViewModel, then offers that file to
 * other apps through a share chooser, with a message dialog showing meanwhile. onCreate subscribes
 * to the view model's result before calling load. onResult dismisses the dialog, then launches the
 * chooser for a non-null file or shows an error toast for null.
 */
package tv.elvatro.tasks

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import arguments.argument
import com.afollestad.materialdialogs.MaterialDialog
import files.FileIntents
import java.io.File
import tv.elvatro.common.R
import tv.elvatro.extensions.withMessage
import tv.elvatro.models.Playlists
import tv.elvatro.viewmodels.tasks.PackageViewModel
import utils.start
import utils.toChooser
import utils.toast

class PackageDialogTask : DialogFragment() {

    private val viewModel by viewModels<PackageViewModel>()
    var lists: Playlists by argument()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to this fragment's lifecycle, so results are no longer delivered
        // once the fragment is destroyed.
        viewModel.result.observe(this, this::onResult)
        viewModel.load(lists)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialDialog(requireContext())
            .withMessage(R.string.packaging_lists)
    }

    private fun onResult(file: File?) {
        // dismissAllowingStateLoss avoids an exception if the result arrives after the fragment's
        // state has been saved.
        dismissAllowingStateLoss()

        if (file != null) {
            startChooser(file)
        } else {
            toast(R.string.error_share_lists)
        }
    }

    private fun startChooser(file: File) {
        // If the fragment is already detached, the packaged file is not shared and no error is
        // shown.
        val context = context ?: return

        val sendIntent = FileIntents.createShareIntent(
            context,
            file,
            MIME_TYPE
        )

        val chooser = sendIntent.toChooser(context.getText(R.string.send))

        chooser.start(context)
    }

    companion object {
        private const val MIME_TYPE = "application/zip"

        fun newInstance(lists: Playlists): PackageDialogTask {
            val task = PackageDialogTask()
            task.lists = lists
            return task
        }
    }
}
