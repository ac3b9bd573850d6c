/*
 * Reads an ASS/SSA script line by line, keeping the current section and its latest Format field
 * names. Style lines fill the track's style map by name. Dialogue lines become captions whose
 * style is looked up in that map, so a style must come before the events that use it. Each value
 * is found at the position its lowercased name has in Format.
 */
package tv.elvatro.subtitles.caption

import java.io.InputStream
import tv.elvatro.caption.CaptionStyle
import tv.elvatro.caption.CaptionTime
import tv.elvatro.caption.SubtitleDecoder
import tv.elvatro.caption.SubtitleTrack

/**
 * Advanced SubStation Alpha and SubStation Alpha (.ass, .ssa): the styles of [V4+ Styles] or
 * [V4 Styles] and the Dialogue lines of [Events], each read by its section's Format line.
 */
class AssDecoder : SubtitleDecoder {

    override fun decode(fileName: String, input: InputStream): SubtitleTrack {
        val track = SubtitleTrack(fileName)
        var section = ""
        var format = emptyList<String>()

        for (raw in input.readSubtitleLines()) {
            val line = raw.trim()
            when {
                // A header clears the format. A Style or Dialogue line seen before that section's
                // Format then has no named fields and is skipped.
                line.startsWith("[") -> {
                    section = line.lowercase()
                    format = emptyList()
                }
                line.startsWith("Title:") -> track.title = line.substringAfter(':').trim()
                line.startsWith("Format:") -> format = line.substringAfter(':').split(',').map { it.trim().lowercase() }
                line.startsWith("Style:") && section.contains("styles") -> {
                    val values = fields(line, format.size)
                    // A style without a name is skipped; continue moves to the next line of the
                    // loop.
                    val style = CaptionStyle(value(format, values, "name") ?: continue).apply {
                        font = value(format, values, "fontname")
                        // Any value other than "0", such as "-1" or "1", turns the flag on; a
                        // missing field leaves it off.
                        bold = value(format, values, "bold").let { it != null && it != "0" }
                        italic = value(format, values, "italic").let { it != null && it != "0" }
                        underline = value(format, values, "underline").let { it != null && it != "0" }
                    }
                    track.styles[style.name] = style
                }
                // Section is lowercased, so "[Events]" matches; other sections' Dialogue lines are
                // ignored.
                line.startsWith("Dialogue:") && section == "[events]" -> {
                    val values = fields(line, format.size)
                    val start = value(format, values, "start") ?: continue
                    val end = value(format, values, "end") ?: continue
                    // A leading * on the style name is dropped before lookup. An unknown or
                    // missing style gives null, and the caption keeps its plain text.
                    val style = track.styles[value(format, values, "style")?.removePrefix("*")]
                    // Brace blocks are removed first, then line breaks and hard spaces are
                    // replaced: "{\i1}Hi\Nthere" becomes "Hi<br />there".
                    val text = (value(format, values, "text") ?: "")
                        .replace(OVERRIDES, "")
                        .replace("\\N", "<br />")
                        .replace("\\n", "<br />")
                        .replace("\\h", " ")
                    track.add(newCaption(CaptionTime.parse(start), CaptionTime.parse(end), style?.apply(text) ?: text, style))
                }
            }
        }
        return track
    }

    /**
     * The values after the "Kind:" prefix; the last field takes the rest of the line, commas and
     * all.
     */
    private fun fields(line: String, count: Int) =
        line.substringAfter(':').split(',', limit = maxOf(count, 1)).map { it.trim() }

    /**
     * A name absent from Format gives index -1, and a line with too few fields gives a missing
     * index; both yield null.
     */
    private fun value(format: List<String>, values: List<String>, name: String) =
        values.getOrNull(format.indexOf(name))

    private companion object {
        val OVERRIDES = Regex("""\{[^}]*\}""")
    }
}
