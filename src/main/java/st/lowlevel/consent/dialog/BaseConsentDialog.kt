/*
 * Builds the dialog through a subclass hook and then adjusts its window before returning it.
 * onCreateDialog calls createDialog first and configureWindow second, so the window flags are
 * changed on whatever dialog the subclass built.
 */
package st.lowlevel.consent.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog

internal abstract class BaseConsentDialog : DialogFragment() {

    @Suppress("NON_EXHAUSTIVE_WHEN")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = createDialog(savedInstanceState)
        configureWindow(dialog)
        return dialog
    }

    /**
     * Subclasses supply the MaterialDialog; it must be fully set up here, because the window is
     * configured right after.
     */
    protected abstract fun createDialog(savedInstanceState: Bundle?): MaterialDialog

    @Suppress("MemberVisibilityCanPrivate")
    protected open fun configureWindow(dialog: Dialog) {
        // Drop the flags that keep the window from taking input focus
        dialog.window?.apply {
            clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
        }
    }
}
