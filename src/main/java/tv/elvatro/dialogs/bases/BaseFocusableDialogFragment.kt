/*
 * Clears the window flags that block focus on each dialog this fragment sets up, so the window can
 * take focus and keyboard input.
 */
package tv.elvatro.dialogs.bases

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

abstract class BaseFocusableDialogFragment : DialogFragment() {

    protected open fun onDialogCreated(dialog: Dialog) {
        // Lets the dialog window take focus, also for the input method
        dialog.window?.run {
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // This runs after the base setup, so subclasses get the dialog once it is configured.
        onDialogCreated(dialog)
    }

}
