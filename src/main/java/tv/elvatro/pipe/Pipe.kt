package tv.elvatro.pipe

import android.os.ParcelFileDescriptor
import java.io.Closeable
import java.io.FileInputStream

/**
 * Wrapper over Android's [ParcelFileDescriptor.createPipe] that creates the underlying pipe
 * lazily (only when the first descriptor is requested) and exposes [readDescriptor] and
 * [writeDescriptor] as raw [ParcelFileDescriptor]s.
 *
 * Use [writeFd] to obtain the integer fd of the write side, e.g. for a `pipe:` URI.
 */
class Pipe : Closeable {
    // Lazy so that the pipe isn't allocated until first access.
    private val fileDescriptors: Array<ParcelFileDescriptor> by lazy { ParcelFileDescriptor.createPipe() }

    /** The read-side descriptor (index 0). */
    val readDescriptor: ParcelFileDescriptor
        get() = fileDescriptors[0]

    /** The write-side descriptor (index 1). Hand this to a producer that writes. */
    val writeDescriptor: ParcelFileDescriptor
        get() = fileDescriptors[1]

    /**
     * Reading this creates the pipe if it does not exist yet. The number is valid only until
     * close().
     */
    val writeFd: Int
        get() = writeDescriptor.fd

    /**
     * Each access returns a new stream over the same read descriptor.
     */
    val inputStream: FileInputStream
        get() = FileInputStream(readDescriptor.fileDescriptor)

    override fun close() {
        try {
            // This also creates the pipe if it was never requested. An exception from either end
            // ends the loop and is swallowed.
            for (fd in fileDescriptors) fd.close()
        } catch (ignored: Exception) {
        }
    }
}
