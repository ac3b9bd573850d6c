/*
 * Shows a non-cancelable progress dialog while a Drive module built from the injected item runs,
 * passing the module's progress into the dialog and ending with a toast and dismissal. onCreate
 * injects the arguments, keeps the instance across configuration changes and starts the module.
 * Sign-in results reach the module through onActivityResult. Cancelling resets the module.
 */
package tv.elvatro.args.drive

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import st.lowlevel.framework.extensions.show
import st.lowlevel.framework.extensions.toast
import tv.elvatro.common.R
import tv.elvatro.drive.bases.BaseDriveModule
import tv.elvatro.drive.items.DriveItem
import tv.elvatro.extensions.progressBar
import tv.elvatro.extensions.updateProgress

@FragmentWithArgs
class DriveDialogFragment: DialogFragment(), BaseDriveModule.Listener {

    @Arg(key = "item")
    lateinit var item: DriveItem

    /**
     * Built on first access, so the item must already be injected; if createModule throws, the
     * result is null, which onCreate reports as a failure.
     */
    private val module by lazy {
        try {
            item.createModule().apply {
                listener = this@DriveDialogFragment
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun onProgress(progress: Int, max: Int) {
        (dialog as? MaterialDialog)?.let {
            it.updateProgress(progress, max)
        }
    }

    override fun onFinished(success: Boolean) {
        toast(if (success) R.string.drive_success else R.string.drive_error)
        // The state-loss variant lets the dialog close even if the result arrives after the
        // fragment's state was saved.
        dismissAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The module sees the result first; the default handling runs only when there is no module
        // or the module returns false.
        if (!(module?.handleActivityResult(requestCode, data) ?: false)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Reset cancels any running job and signs the Drive client out, so no result is delivered
        // after the user leaves.
        module?.reset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before the module is first read, because the lazy block reads item.
        DriveItemArgsBuilder.inject(this)
        retainInstance = true

        /**
         * Try to start DriveModule
         */

        val started = module?.startWith(this)
        if (started == null) {
            // Reached only when module is null.
            onFinished(false)
        } else if (!started) {
            // A refused start has shown its own message, so only the dialog ends.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = MaterialDialog(requireContext())
            .cancelable(false)

        dialog.progressBar(item.textId)
        return dialog
    }

    companion object {

        fun newInstance(item: DriveItem) = DriveItemArgsBuilder(item)
            .newFragment()

        fun show(activity: FragmentActivity, item: DriveItem) = newInstance(item)
            .apply { show(activity) }

    }

}
