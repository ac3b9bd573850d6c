/*
 * Reads a fixed number of bytes from the start of a file, optionally after skipping leading
 * whitespace, and can decode them as text.
 */
package tv.elvatro.playlist.file

import java.io.File
import java.io.RandomAccessFile

internal object FileHeaderReader {

    fun readText(
        file: File,
        byteCount: Int,
        trimWhitespace: Boolean
    ): String {
        val bytes = readBytes(file, byteCount, trimWhitespace)
        // Decodes with the platform default charset, and any bytes past the end of the file stay
        // zero.
        return String(bytes)
    }

    fun readBytes(
        file: File,
        byteCount: Int,
        trimWhitespace: Boolean
    ): ByteArray {
        val bytes = ByteArray(byteCount)
        RandomAccessFile(file, "r").use { raf ->
            raf.seek(if (trimWhitespace) raf.countLeadingWhitespace() else 0)
            raf.read(bytes)
        }
        return bytes
    }

    private fun RandomAccessFile.countLeadingWhitespace(): Long {
        var whitespace = 0L
        seek(0)
        // Stops at the first non-whitespace byte; a file made only of whitespace runs to its end,
        // and readByte throws EOFException.
        while (Character.isWhitespace(readByte().toInt())) {
            whitespace += 1
        }
        return whitespace
    }

}
