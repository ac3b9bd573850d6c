/*
 * Imports every playlist file found under a directory tree: scanDirectory lists entries through
 * DirectoryFilter, recurses into subdirectories, and parses each file with the inherited
 * importFile, merging all results into one Wiselists. A file that fails to parse is skipped
 * instead of aborting the whole import.
 */
package tv.elvatro.importer.file

import android.content.Context
import java.io.File
import java.io.FileInputStream
import tv.elvatro.models.Wiselist
import tv.elvatro.models.Wiselists
import tv.elvatro.util.FileUtils

/**
 * Imports a folder of [Wiselist] files.
 */
class DirectoryImporter(context: Context, file: File) : SingleFileImporter(context, file) {

    override fun execute(): Wiselists {
        val result = scanDirectory(file)
        // The folder is removed only after the scan, since importFile has already moved each
        // parsed file into the lists folder.
        FileUtils.deleteDirectory(file, false)
        return result
    }

    private fun parseFile(file: File): Wiselist? {
        return try {
            FileInputStream(file).use {
                importFile(file, it)
            }
        } catch (ex: Exception) {
            // Swallowing the error here is what lets one bad file be skipped.
            null
        }
    }

    private fun scanDirectory(file: File): Wiselists {
        return file.listFiles(directoryFilter)
            ?.map { importPath(it) }
            ?.fold(Wiselists()) { sum, it -> sum.apply { addAll(it) } }
            ?: Wiselists()
    }

    private fun importPath(file: File): Wiselists {
        return when {
            file.isDirectory -> scanDirectory(file)
            else -> parseFile(file)?.let { Wiselists.of(it) } ?: Wiselists.createEmpty()
        }
    }

    companion object {

        private val directoryFilter = DirectoryFilter

        @JvmStatic
        fun isFileSupported(file: File) = file.isDirectory
    }
}
