/*
 * Lets the user rename a playlist file. The input is prefilled with the current name minus its
 * extension. On confirm, rename builds a target in the same folder with the old extension put
 * back, then either reports a clash or failure by toast or dismisses the dialog. The path must be
 * set through create before the lazy file is first read.
 */
package tv.elvatro.dialogs.list

import android.annotation.SuppressLint
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import delegates.argument
import extensions.showToast
import java.io.File
import tv.elvatro.R
import tv.elvatro.dialogs.bases.BaseInputDialog
import tv.elvatro.models.Playlist

class RenameDialog : BaseInputDialog() {
    internal var path: String by argument()
    private val file by lazy { File(path) }
    private val extension
        get() = file.extension

    @SuppressLint("CheckResult")
    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        return MaterialDialog(requireContext())
            .title(R.string.rename_list)
            .input(hintRes = R.string.new_name, prefill = file.nameWithoutExtension) { _, input ->
                rename(input.toString())
            }
            .negativeButton(R.string.cancel)
            .positiveButton(R.string.ok)
    }

    // Keeps the original extension on the new name
    private fun getFile(name: String): File {
        // For example, with path "/lists/tv.m3u" and input "news" the target is "news.m3u"; a file
        // with no extension keeps the input as typed.
        val finalName = extension.takeIf { it.isNotEmpty() }?.let {
            "$name.$it"
        } ?: name

        return File(file.parent, finalName)
    }

    private fun rename(name: String) {
        val newFile = getFile(name)
        when {
            // An existing file with that name is reported before renameTo is tried, and only a
            // successful rename dismisses the dialog.
            newFile.exists() -> showToast(R.string.list_name_exists)
            !file.renameTo(newFile) -> showToast(R.string.list_rename_failed)
            else -> dismissAllowingStateLoss()
        }
    }

    companion object {
        fun create(file: File): RenameDialog {
            return RenameDialog().apply {
                path = file.path
            }
        }

        fun createFromPlaylist(playlist: Playlist): RenameDialog? {
            // Playlists with no backing file give null instead of a dialog.
            return playlist.file?.let(this::create)
        }
    }
}
