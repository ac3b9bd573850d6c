/*
 * Tests whether a file starts with the two gzip magic bytes.
 */
package tv.elvatro.util

import java.io.File
import tv.elvatro.playlist.file.FileHeaderReader

object GzipDetector {

    private val GZIP_HEADER = byteArrayOf(0x1f.toByte(), 0x8b.toByte())

    fun isGzipped(file: File): Boolean {
        return try {
            // A file shorter than two bytes or unreadable ends in false through the catch.
            val header = FileHeaderReader.readBytes(file, 2, false)
            return header.contentEquals(GZIP_HEADER)
        } catch (e: Exception) {
            false
        }
    }
}
