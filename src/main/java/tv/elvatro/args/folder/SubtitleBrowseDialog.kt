/*
 * Shows a file chooser limited to folders and subtitle files, and passes the picked file to a
 * listener. The companion show builds the fragment through FolderArgs with an optional starting
 * folder, attaches the listener and then shows it. onCreate runs FolderArgs.inject before
 * onCreateDialog reads folder to decide where browsing starts.
 */
package tv.elvatro.args.folder

import android.app.Dialog
import android.os.Bundle
import android.os.Environment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.files.fileChooser
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import st.lowlevel.framework.extensions.show
import tv.elvatro.subtitles.SubtitleFiles
import java.io.File

@FragmentWithArgs
open class SubtitleBrowseDialog : DialogFragment() {

    private var fileSelectedListener: ((File) -> Unit)? = null

    @Arg(required = false)
    private var folder: String? = null

    private fun getInitialFolder(): File {
        // A null folder falls back to the external storage root, so calling show without a folder
        // starts browsing there.
        return folder?.let { File(it) } ?: Environment.getExternalStorageDirectory()
    }

    private fun dispatchFileSelected(file: File) {
        fileSelectedListener?.invoke(file)
    }

    fun setFolder(folder: String?) {
        this.folder = folder
    }

    fun setFileSelectedListener(listener: (File) -> Unit) {
        fileSelectedListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so that folder is already set when onCreateDialog calls
        // getInitialFolder.
        FolderArgs.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = MaterialDialog(context)
        // With waitForPositiveButton set to false, the listener fires as soon as a file is picked,
        // not when a confirm button is pressed.
        dialog.fileChooser(
            context = context,
            initialDirectory = getInitialFolder(),
            filter = fileFilter,
            waitForPositiveButton = false,
            selection = { _, file ->
                dispatchFileSelected(file)
            })
        return dialog
    }

    //Statics

    companion object {

        // Shows folders and subtitle files only
        private val fileFilter: (File) -> Boolean = { it.isDirectory || SubtitleFiles.isSubtitleFile(it) }

        fun show(
            activity: FragmentActivity,
            folder: String? = null,
            listener: (File) -> Unit
        ) {
            val builder = FolderArgs()

            // Only a non-null folder is put into the builder, so the argument is left absent
            // otherwise.
            folder?.let { builder.setFolder(it) }

            val f = builder.build()
            f.setFileSelectedListener(listener)
            f.show(activity)
        }

    }

}
