/*
 * Builds a text input dialog for subclasses. They read the entered value through inputText, which
 * returns the base dialog's text, and react by overriding the two empty hooks.
 */
package tv.elvatro.dialogs

import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import tv.elvatro.dialogs.bases.BaseInputDialog

/**
 * A text input dialog whose OK and Cancel buttons call onPositive2 and onNegative2.
 */
abstract class InputDialog : BaseInputDialog() {

    val inputText get() = text

    protected open fun onPositive2(dialog: MaterialDialog) {}

    protected open fun onNegative2(dialog: MaterialDialog) {}

    /**
     * The dialog is built from requireContext, so the fragment must be attached when it is
     * created.
     */
    override fun onCreateDialog(bundle: Bundle?): MaterialDialog = MaterialDialog(requireContext())
        .input(waitForPositiveButton = false)
        .positiveButton(android.R.string.ok) { onPositive2(it) }
        .negativeButton(android.R.string.cancel) { onNegative2(it) }
}
