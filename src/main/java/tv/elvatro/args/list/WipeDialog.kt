/*
 * Confirms wiping all saved lists, then deletes the files in the lists folder that have a playlist
 * extension and shows a toast.
 */
package tv.elvatro.args.list

import com.afollestad.materialdialogs.MaterialDialog
import st.lowlevel.framework.extensions.showToast
import tv.elvatro.playlist.file.PlaylistFormats
import tv.elvatro.storage.folders.AppFolders
import java.io.FileFilter

class WipeDialog : tv.elvatro.args.base.MessageDialog() {

    //Message
    override fun getMessage(): CharSequence {
        return getText(tv.elvatro.common.R.string.wipe_confirmation)
    }

    //Buttons
    override fun getPositiveText(): CharSequence {
        return getText(tv.elvatro.common.R.string.ok)
    }

    override fun getNegativeText(): CharSequence {
        return getText(tv.elvatro.common.R.string.cancel)
    }

    override fun onPositive(dialog: MaterialDialog) {
        val listsFolder = AppFolders.lists
        // Only files the filter accepts are deleted, and any other files in the folder stay.
        val files = listsFolder.listFiles(ListFileFilter)
        files.forEach { it.delete() }

        val message = tv.elvatro.common.R.string.all_lists_deleted
        context?.showToast(message)
    }

    companion object {

        /**
         * A single filter shared by all instances that accepts a file by its extension through
         * PlaylistFormats.
         */
        private val ListFileFilter = FileFilter {
            PlaylistFormats.hasPlaylistExtension(it)
        }
    }
}
