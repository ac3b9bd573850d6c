/*
 * Treats each line on its own: only a line holding two hh:mm:ss:ff times and a comma becomes a
 * caption, so settings, comments and any other line fail the match and are skipped. Caret codes
 * become HTML tags, with ^I/^i, ^B/^b and ^U/^u opening and closing italic, bold and underline.
 */
package tv.elvatro.subtitles.caption

import java.io.InputStream
import tv.elvatro.caption.CaptionTime
import tv.elvatro.caption.SubtitleDecoder
import tv.elvatro.caption.SubtitleTrack

/**
 * Spruce STL (.stl): "start , end , text" lines with hh:mm:ss:ff times at 25 frames a second, "|"
 * breaking the text; "$" settings and "//" comments are skipped.
 */
class StlDecoder : SubtitleDecoder {

    override fun decode(fileName: String, input: InputStream): SubtitleTrack {
        val track = SubtitleTrack(fileName)
        for (line in input.readSubtitleLines()) {
            val match = CUE.matchEntire(line.trim()) ?: continue
            // (.*) takes the rest of the line, so commas inside the text are kept.
            val (start, end, text) = match.destructured
            val html = text.trim()
                .replace("|", "<br />")
                .replace("^I", "<i>").replace("^i", "</i>")
                .replace("^B", "<b>").replace("^b", "</b>")
                .replace("^U", "<u>").replace("^u", "</u>")
            track.add(newCaption(CaptionTime.parse(start, FPS), CaptionTime.parse(end, FPS), html))
        }
        return track
    }

    private companion object {
        const val FPS = 25.0
        val CUE = Regex("""(\d{2}:\d{2}:\d{2}:\d{2})\s*,\s*(\d{2}:\d{2}:\d{2}:\d{2})\s*,(.*)""")
    }
}
