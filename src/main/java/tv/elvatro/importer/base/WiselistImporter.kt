/*
 * Base for importers that turn a source file into Wiselists: a subclass implements execute, load
 * runs it lazily inside a Single, and nameFor and targetFileFor pick where the imported list is
 * stored in the lists folder.
 */
package tv.elvatro.importer.base

import android.content.Context
import android.content.ContextWrapper
import io.reactivex.Single
import java.io.File
import st.lowlevel.framework.extensions.toFile
import tv.elvatro.extensions.findAvailable
import tv.elvatro.models.Wiselists
import tv.elvatro.playlist.file.PlaylistFormats
import tv.elvatro.storage.folders.AppFolders

abstract class WiselistImporter(context: Context, protected val file: File) : ContextWrapper(context.applicationContext) {

    protected val listsDirectory: File
        get() = AppFolders.lists.directory

    private var customName: String? = null

    private var customFileName: String? = null

    /**
     * Nothing runs until the Single is subscribed, so the custom names must be set before that to
     * take effect.
     */
    fun load(): Single<Wiselists> = Single.fromCallable {
        execute()
    }

    fun setCustomName(name: String?) {
        customName = name
    }

    fun setCustomFileName(name: String?) {
        customFileName = name
    }

    protected fun getExtension(file: File): String {
        val extension = file.extension
        return if (PlaylistFormats.isSupportedExtension(extension)) extension else PlaylistFormats.detectFormat(file)
    }

    protected fun nameFor(file: File): String {
        // Without a custom name the result looks like imported-123, which has no extension, so the
        // source file's extension is appended.
        val name = customName ?: "imported-%s".format(System.currentTimeMillis())
        val extension = name.toFile()?.extension.orEmpty()

        return if (PlaylistFormats.isSupportedExtension(extension)) {
            name
        } else {
            "$name.${getExtension(file)}"
        }
    }

    protected fun targetFileFor(file: File): File {
        // A custom file name wins when getFile gives a file; otherwise the generated name is
        // passed to findAvailable in the lists folder.
        val customFile = customFileName?.let { AppFolders.lists.getFile(it) }
        return customFile ?: listsDirectory.findAvailable(nameFor(file))
    }

    protected abstract fun execute(): Wiselists
}
