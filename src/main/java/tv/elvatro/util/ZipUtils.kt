/*
 * Writes a list of files into a zip archive, one flat entry per file.
 */
package tv.elvatro.util

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.apache.commons.io.IOUtils

object ZipUtils {

    @JvmStatic
    fun zipFiles(list: List<File>, out: File) {
        val os = FileOutputStream(out)
        // Closing the ZipOutputStream inside zipFilesTo also closes this file stream.
        zipFilesTo(list, os)
    }

    @JvmStatic
    fun zipFilesTo(list: List<File>, os: OutputStream) {
        ZipOutputStream(os).use { zos ->
            list.forEach { file ->
                val entry = ZipEntry(file.name)
                val fis = FileInputStream(file)
                // An input that cannot be opened throws before its entry is written, and use still
                // closes the archive.
                fis.use {
                    zos.putNextEntry(entry)
                    IOUtils.copy(it, zos)
                }
                zos.closeEntry()
            }
        }
    }
}
