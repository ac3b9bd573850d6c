package tv.elvatro.server.range

import java.io.File
import java.io.FileInputStream

internal class RangedFileInputStream(file: File, private val remainingBytes: Long) :
    FileInputStream(file) {

    constructor(file: File, start: Long, length: Long) : this(
        file,
        length
    ) {
        // Moves past the bytes before the range's start before any read.
        skip(start)
    }

    // Reports the length of the requested range instead of the rest of the file
    override fun available(): Int = remainingBytes.toInt()
}
