/*
 * Imports one playlist file: execute opens the source, and importFile parses it for a target file
 * chosen by the base class, then moves the source there by renaming. parseStream rejects lists
 * without a name or children and stamps creation and update times; subclasses reuse both helpers.
 */
package tv.elvatro.importer.file

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import tv.elvatro.importer.base.WiselistImporter
import tv.elvatro.models.Wiselist
import tv.elvatro.models.Wiselists
import tv.elvatro.models.factories.WiselistFactory
import tv.elvatro.preferences.creationDate
import tv.elvatro.preferences.lastUpdate

/**
 * Imports a single [Wiselist] file.
 */
open class SingleFileImporter(context: Context, file: File) : WiselistImporter(context, file) {

    override fun execute(): Wiselists {
        try {
            val wiselist = FileInputStream(file).use {
                importFile(file, it)
            }
            return Wiselists.of(wiselist)
        } finally {
            // the source file is removed in any case
            file.delete()
        }
    }

    protected fun importFile(file: File, stream: InputStream): Wiselist {
        val targetFile = targetFileFor(file)
        val result = parseStream(targetFile, stream)
        // The source is moved only after a successful parse; a failed rename makes require throw,
        // and execute still deletes the source.
        require(file.renameTo(targetFile))
        return result
    }

    protected fun parseStream(file: File, stream: InputStream = file.inputStream()): Wiselist {
        val result = WiselistFactory.create(file, stream, load = true)
        require(result.hasName && result.hasChildren)

        // This runs before the rename, so an existing target means a list is being replaced and
        // its creation date is kept.
        if (!file.exists()) {
            result.creationDate = System.currentTimeMillis()
        }

        result.lastUpdate = System.currentTimeMillis()
        return result
    }

    companion object {

        @JvmStatic
        fun isFileSupported(file: File) = file.isFile
    }
}
