/*
 * Reads the input field of the fragment's dialog. Every property is null when there is no dialog
 * or it is not a MaterialDialog.
 */
package tv.elvatro.dialogs.bases

import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.getInputLayout

abstract class BaseInputDialog : DialogFragment() {

    val editText get() = (dialog as? MaterialDialog)?.getInputField()

    val inputLayout get() = (dialog as? MaterialDialog)?.getInputLayout()

    val text get() = editText?.text?.toString()

    val trimmedText get() = text?.trim()

}
