/*
 * Scans every line for a timing line and ignores cue numbers. The non-blank lines that follow
 * become the text, joined with <br />. A timing line with no text still adds an empty caption.
 */
package tv.elvatro.subtitles.caption

import java.io.InputStream
import tv.elvatro.caption.CaptionTime
import tv.elvatro.caption.SubtitleDecoder
import tv.elvatro.caption.SubtitleTrack

/**
 * SubRip (.srt): numbered blocks of a "start --> end" line and the text lines, ended by a blank
 * line.
 */
class SrtDecoder : SubtitleDecoder {

    override fun decode(fileName: String, input: InputStream): SubtitleTrack {
        val track = SubtitleTrack(fileName)
        val lines = input.readSubtitleLines()
        var i = 0
        while (i < lines.size) {
            // Anything after the end time is matched by .* and dropped; comma or dot may separate
            // the milliseconds.
            val match = TIMING.matchEntire(lines[i].trim())
            i++
            if (match == null) continue

            val text = ArrayList<String>()
            // Stops at the first blank line or the end of input, and the outer loop resumes from
            // that line.
            while (i < lines.size && lines[i].isNotBlank()) text += lines[i++].trim()

            val (start, end) = match.destructured
            track.add(newCaption(CaptionTime.parse(start), CaptionTime.parse(end), text.joinToString("<br />")))
        }
        return track
    }

    private companion object {
        val TIMING = Regex("""(\d+:\d{1,2}:\d{1,2}[,.]\d+)\s*-->\s*(\d+:\d{1,2}:\d{1,2}[,.]\d+).*""")
    }
}
