/*
 * Renames a list's file on disk while keeping its extension. onCreate injects the path. The dialog
 * is built with noAutoDismiss and prefilled with the current name, without its extension. On
 * confirm, the typed text and the old extension form a sibling file. Empty input does nothing, an
 * existing target shows a toast, and the dialog closes only when renameTo succeeds.
 */
package tv.elvatro.args.content

import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import st.lowlevel.framework.extensions.toast
import tv.elvatro.R
import tv.elvatro.dialogs.InputDialog
import tv.elvatro.models.Wiselist
import java.io.File

@FragmentWithArgs
class RenameListDialog : InputDialog() {
    @Arg(key = "path")
    lateinit var path: String

    /**
     * Lazy, so path is read only after PathArgs.inject has set it in onCreate.
     */
    private val file by lazy { File(path) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PathArgs.inject(this)
    }

    private fun prefill(dialog: MaterialDialog) {
        dialog.getInputField().setText(file.nameWithoutExtension)
    }

    override fun onNegative2(dialog: MaterialDialog) {
        dismissAllowingStateLoss()
    }

    override fun onPositive2(dialog: MaterialDialog) {
        val targetFile = buildTargetFile() ?: return

        // This check runs first so an existing list with that name is never replaced.
        if (targetFile.exists()) {
            toast(R.string.list_name_exists)
            return
        }

        val renamed = file.renameTo(targetFile)

        if (renamed) {
            dismissAllowingStateLoss()
        } else {
            toast(R.string.list_rename_failed)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        // With noAutoDismiss the dialog stays open after a failed positive click, so the user can
        // edit the name. onPositive2 and onNegative2 dismiss it explicitly.
        return super.onCreateDialog(savedInstanceState).noAutoDismiss().title(R.string.rename_list).also(::prefill)
    }

    /**
     * The extension of this list's file, without the dot
     */
    private val extension get() = file.extension

    /**
     * Build a file name for this list with newly applied name from dialog
     */
    private fun buildFileName(): String? {
        val inputText = inputText

        if (inputText.isNullOrEmpty()) {
            return null
        }

        val extension = extension

        // For example, renaming "movies.m3u" with input "films" gives "films.m3u". A file with no
        // extension takes the input unchanged.
        return if (extension.isNotEmpty()) {
            "$inputText.$extension"
        } else inputText
    }

    /**
     * Build a new file for this list based on name entered by user
     */
    private fun buildTargetFile(): File? {
        val name = buildFileName() ?: return null
        // The new file stays in the same directory as the original, so only the name changes.
        return File(file.parent, name)
    }

    companion object {
        fun newInstance(file: File): RenameListDialog = PathArgs(file.path).build()

        fun newInstanceFromList(list: Wiselist): RenameListDialog? {
            // This returns null when the list has no backing file.
            return list.getFile()?.let { newInstance(it) }
        }
    }
}
