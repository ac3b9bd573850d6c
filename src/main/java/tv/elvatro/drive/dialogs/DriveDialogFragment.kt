/*
 * Shows a modal dialog while the module created by a DriveItem runs, and reports the outcome as a
 * toast. In onCreate the module is started with this fragment as its listener, and it reports back
 * through onProgress and onFinished. onProgress updates the dialog, and onFinished shows a success
 * or error toast and dismisses. Cancelling the dialog cancels the module.
 */
package tv.elvatro.drive.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import delegates.argument
import modules.DriveModule
import tv.elvatro.common.R
import tv.elvatro.drive.items.DriveItem
import tv.elvatro.extensions.messageDialog
import tv.elvatro.extensions.updateProgress
import ui.FragmentDialogs
import ui.showToast

class DriveDialogFragment : DialogFragment(), DriveModule.Listener
{
    companion object
    {
        fun create(item: DriveItem): DriveDialogFragment
        {
            return DriveDialogFragment().apply {
                this.item = item
            }
        }

        fun createAndShow(activity: FragmentActivity, item: DriveItem): DriveDialogFragment
        {
            return create(item).also {
                FragmentDialogs.show(it, activity)
            }
        }
    }

    // Properties

    private val module: DriveModule? by lazy {
        // If createModule or setListener throws, module stays null and onCreate then reports a
        // failure.
        try {
            item.createModule().apply {
                setListener(this@DriveDialogFragment)
            }
        } catch (e: Exception) {
            null
        }
    }

    var item: DriveItem by argument()

    // Inherited methods

    override fun onCancel(dialog: DialogInterface)
    {
        super.onCancel(dialog)
        module?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // started is null when there is no module, so both a missing module and a false from start
        // end in onFinished(false).
        val started = module?.run {
            // prepare runs before start, because its result is start's second argument.
            start(this@DriveDialogFragment, prepare(this@DriveDialogFragment))
        }
        if (started != true) {
            onFinished(false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        return f.c(requireContext()).b(false).messageDialog(item.message)
    }

    // Interfaces

    override fun onFinished(success: Boolean)
    {
        showToast(if (success) R.string.drive_success else R.string.drive_error)
        // Dismissing while allowing state loss lets this run even from onCreate or after the
        // fragment's state has been saved.
        dismissAllowingStateLoss()
    }

    // The safe cast makes this a no-op when no dialog exists or it has another type.
    override fun onProgress(progress: Int, max: Int)
    {
        (dialog as? f.c)?.updateProgress(progress, max)
    }
}
