/*
 * Builds a MaterialDialog from overridable getters. Each getter that returns non-null adds its
 * message, title or button, and each button calls the matching onPositive, onNeutral or onNegative
 * hook. With no overrides, the dialog has no content and no buttons. retainInstance keeps the
 * fragment across configuration changes.
 */
package tv.elvatro.args.base

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog

abstract class MessageDialog : DialogFragment() {

    /**
     * A null from any of these getters leaves that part out of the dialog.
     */
    open protected fun getMessage(): CharSequence? {
        return null
    }

    open protected fun getTitle(): String? {
        return null
    }

    open protected fun getPositiveText(): CharSequence? {
        return null
    }

    open protected fun getNeutralText(): CharSequence? {
        return null
    }

    open protected fun getNegativeText(): CharSequence? {
        return null
    }

    /**
     * Empty by default, so a button whose text is set but whose hook is not overridden adds
     * nothing beyond the dialog's own button handling.
     */
    open protected fun onPositive(dialog: MaterialDialog) {

    }

    open protected fun onNeutral(dialog: MaterialDialog) {

    }

    open protected fun onNegative(dialog: MaterialDialog) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialDialog(requireContext()).apply {
            // Message
            val message = getMessage()
            if (message != null) {
                message(text = message)
            }

            // Title
            val title = getTitle()
            if (title != null) {
                title(text = title)
            }

            // Negative button
            val negativeText = getNegativeText()
            if (negativeText != null) {
                // Passed as method references, so the subclass override is the one that runs on
                // click.
                negativeButton(text = negativeText, click = this@MessageDialog::onNegative)
            }

            // Neutral button
            val neutralText = getNeutralText()
            if (neutralText != null) {
                neutralButton(text = neutralText, click = this@MessageDialog::onNeutral)
            }

            // Positive button
            val positiveText = getPositiveText()
            if (positiveText != null) {
                positiveButton(text = positiveText, click = this@MessageDialog::onPositive)
            }
        }
    }
}
