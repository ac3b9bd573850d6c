/*
 * Lets subclasses build any Dialog through createDialog, then clears the not-focusable and
 * alt-focusable-IM window flags. onCreateDialog is final, so this step always follows
 * createDialog.
 */
package tv.elvatro.args.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

abstract class NonFocusableDialog : DialogFragment() {

    abstract protected fun createDialog(context: Context, savedInstanceState: Bundle?): Dialog

    open protected fun removeFocusFlags(dialog: Dialog, savedInstanceState: Bundle?) {
        // Does nothing when the dialog has no window yet.
        dialog.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                .or(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        )
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createDialog(requireContext(), savedInstanceState).apply {
            removeFocusFlags(this, savedInstanceState)
        }
    }
}
