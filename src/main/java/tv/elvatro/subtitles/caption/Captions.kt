package tv.elvatro.subtitles.caption

import java.io.InputStream
import tv.elvatro.caption.Caption
import tv.elvatro.caption.CaptionStyle
import tv.elvatro.caption.CaptionTime

/**
 * The text lines of a subtitle stream, without a byte order mark.
 */
internal fun InputStream.readSubtitleLines(): List<String> =
    bufferedReader().readText().removePrefix("\uFEFF").lines()

internal fun newCaption(start: CaptionTime, end: CaptionTime, text: String, style: CaptionStyle? = null) =
    Caption().also {
        it.start = start
        it.end = end
        it.text = text
        it.style = style
    }
