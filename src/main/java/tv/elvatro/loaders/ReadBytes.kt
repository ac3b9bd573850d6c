/*
 * Reads a whole file into a byte array and closes the buffered source afterwards.
 */
package tv.elvatro.loaders

import java.io.File
import tv.elvatro.extensions.toBufferedSource

internal object ReadBytes : (File) -> ByteArray {

    override fun invoke(file: File): ByteArray = file.toBufferedSource().use { it.readByteArray() }
}
