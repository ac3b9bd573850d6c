/*
 * Extracts every playlist entry of a ZIP archive into the lists folder and parses each into a
 * Wiselist. The archive is opened lazily on first use, parseAll walks its entries with mapTry, and
 * execute closes the archive before deleting it. Each entry is written to a file in
 * listsDirectory, checked to stay inside that folder and to carry a playlist extension, and
 * removed again if parsing fails.
 */
package tv.elvatro.importer.file

import android.content.Context
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import st.lowlevel.framework.extensions.mapTry
import tv.elvatro.extensions.findAvailable
import tv.elvatro.extensions.toBufferedSource
import tv.elvatro.extensions.write
import tv.elvatro.models.Wiselist
import tv.elvatro.models.Wiselists
import tv.elvatro.playlist.file.PlaylistFormats
import tv.elvatro.preferences.creationDate

/**
 * Imports a ZIP file.
 */
class ZipImporter(context: Context, file: File) : SingleFileImporter(context, file) {

    private val zipFile by lazy { ZipFile(file) }

    private val entrySequence: Sequence<ZipEntry>
        get() = zipFile.entries().asSequence()

    override fun execute(): Wiselists {
        val result = try {
            parseAll()
        } finally {
            zipFile.close()
        }
        file.delete()
        return result
    }

    private fun parseAll(): Wiselists {
        return entrySequence
            .mapTry { parseEntry(it) }
            .toList()
            .let(::Wiselists)
    }

    private fun parseEntry(entry: ZipEntry): Wiselist {
        val targetFile = listsDirectory.findAvailable(entry.name)
        // Entry names may contain .. segments, and canonical paths catch any target that would
        // resolve outside the lists folder.
        require(isInsideDirectory(targetFile, listsDirectory))
        require(PlaylistFormats.hasPlaylistExtension(targetFile))

        val entryStream = zipFile.getInputStream(entry)
        targetFile.write(entryStream.toBufferedSource())

        return try {
            // The entry went to a name no list had, so the list is new even though its file exists.
            parseStream(targetFile).apply { creationDate = System.currentTimeMillis() }
        } catch (ex: Exception) {
            // delete extracted file on error
            targetFile.delete()
            throw ex
        }
    }

    private fun isInsideDirectory(target: File, directory: File): Boolean {
        val basePath = directory.canonicalPath
        // The trailing separator stops a sibling such as lists-old from matching a folder named
        // lists.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return target.canonicalPath.startsWith(prefix)
    }

    companion object {

        @JvmStatic
        fun isFileSupported(file: File): Boolean {
            return try {
                // An archive counts as supported only if ZipFile can open it; any exception means
                // it is not a ZIP.
                ZipFile(file).close()
                true
            } catch (ex: Exception) {
                false
            }
        }
    }
}
