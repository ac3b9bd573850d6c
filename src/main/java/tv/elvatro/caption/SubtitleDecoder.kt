package tv.elvatro.caption

import java.io.InputStream

/**
 * Reads one subtitle format. A stream that is not in the format gives a track without captions, or
 * throws.
 */
interface SubtitleDecoder {
    @Throws(Exception::class)
    fun decode(fileName: String, input: InputStream): SubtitleTrack
}
