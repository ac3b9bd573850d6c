/*
 * Asks for a list URL, typed or filled from the clipboard, and hands it to ListImporter.
 * noAutoDismiss keeps the dialog open after any button, so only cancel and a submitted URL close
 * it, while paste leaves it open for editing.
 */
package tv.elvatro.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.R
import tv.elvatro.dialogs.bases.BaseInputDialog
import tv.elvatro.sharing.ListImporter
import tv.elvatro.util.ClipboardReader

class ImportDialog : BaseInputDialog() {

    /**
     * Empty clipboard text becomes null, so pasting never clears what was typed.
     */
    private val clipboard
        get() = context?.let { ClipboardReader.readText(it) }?.ifEmpty { null }

    private fun paste() {
        clipboard?.let { editText?.setText(it) }
    }

    private fun start(url: String) {
        // Surrounding whitespace is trimmed first, so " abc " is loaded as "abc".
        val uri = url.trim().toUri()
        activity?.let { ListImporter(it).loadUri(uri) }
        dismissAllowingStateLoss()
    }

    @SuppressLint("CheckResult")
    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        return MaterialDialog(requireContext()).apply {
            noAutoDismiss()
            input(hintRes = R.string.import_input_url, inputType = InputType.TYPE_TEXT_VARIATION_URI) { _, text ->
                start(text.toString())
            }
            negativeButton(R.string.cancel) { dismissAllowingStateLoss() }
            neutralButton(android.R.string.paste) { paste() }
            positiveButton(R.string.ok)
        }
    }

}
