/*
 * Parses a TTML document with the DOM parser, requires a tt root, then reads every style element
 * into the track's style map by id and every p element into a caption. Elements and attributes are
 * matched by local name, whatever their prefix. frameRate is stored in a field before any time is
 * parsed, because frame counts depend on it. The field keeps its value between calls on the same
 * decoder, so a document without frameRate uses whatever is held (30 at first).
 */
package tv.elvatro.subtitles.caption

import java.io.InputStream
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource
import tv.elvatro.caption.CaptionException
import tv.elvatro.caption.CaptionStyle
import tv.elvatro.caption.CaptionTime
import tv.elvatro.caption.SubtitleDecoder
import tv.elvatro.caption.SubtitleTrack

/**
 * DFXP / TTML (.dfxp, .ttml, .xml): the <p> elements of the body with begin and end (or dur), and
 * the styles they name; <br/> breaks lines and italic, bold or underlined spans keep their look.
 */
class DfxpDecoder : SubtitleDecoder {

    private var frameRate = 30.0

    override fun decode(fileName: String, input: InputStream): SubtitleTrack {
        val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        // External entities resolve to empty input, so the parser reads nothing they point to.
        builder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
        val root = builder.parse(input).documentElement
        if (root.localTag != "tt") throw CaptionException("not a timed text document")
        attr(root, "frameRate")?.toDoubleOrNull()?.let { frameRate = it }

        val track = SubtitleTrack(fileName)
        // Styles are read before paragraphs so a p may name a style defined anywhere. A style
        // without an id is skipped, and a repeated id replaces the earlier one.
        elements(root, "style").forEach { element ->
            val id = attr(element, "id") ?: return@forEach
            track.styles[id] = readStyle(CaptionStyle(id), element)
        }
        elements(root, "p").forEach { p ->
            val start = attr(p, "begin")?.let(::parseTime) ?: return@forEach
            val end = attr(p, "end")?.let(::parseTime)
                ?: attr(p, "dur")?.let { CaptionTime(start.mseconds + parseTime(it).mseconds) }
                ?: return@forEach
            // An unknown style name gives null, leaving the text unstyled.
            val style = attr(p, "style")?.let { track.styles[it] }
            val text = readText(p).trim()
            track.add(newCaption(start, end, style?.apply(text) ?: text, style))
        }
        return track
    }

    private val Node.localTag get() = nodeName.substringAfter(':')

    /**
     * getElementsByTagName("*") lists every descendant element in document order, so style and p
     * elements are found at any depth; the cast holds because that list has only elements.
     */
    private fun elements(root: Element, tag: String): List<Element> {
        val nodes = root.getElementsByTagName("*")
        return (0 until nodes.length).map { nodes.item(it) as Element }.filter { it.localTag == tag }
    }

    /**
     * The value of the attribute with this local name, whatever its prefix.
     */
    private fun attr(element: Element, name: String): String? {
        val attributes = element.attributes
        return (0 until attributes.length).map { attributes.item(it) }
            .firstOrNull { it.localTag == name }?.nodeValue
    }

    private fun readStyle(style: CaptionStyle, element: Element) = style.apply {
        color = attr(element, "color")
        font = attr(element, "fontFamily")
        italic = attr(element, "fontStyle") == "italic"
        bold = attr(element, "fontWeight") == "bold"
        underline = attr(element, "textDecoration") == "underline"
    }

    private fun readText(node: Node): String {
        val builder = StringBuilder()
        val children = node.childNodes
        for (i in 0 until children.length) {
            val child = children.item(i)
            when {
                // Runs of whitespace collapse to one space, so the XML's indentation and line
                // breaks do not reach the caption.
                child.nodeType == Node.TEXT_NODE -> builder.append(child.nodeValue.replace(Regex("\\s+"), " "))
                child.localTag == "br" -> builder.append("<br />")
                // Any other element, such as a span, is read recursively, and its text goes
                // through apply of a style built from its own attributes. Comments match no branch
                // and are dropped.
                child is Element -> builder.append(readStyle(CaptionStyle(""), child).apply(readText(child)))
            }
        }
        return builder.toString()
    }

    /**
     * Clock times ("00:00:01.500", "00:00:01:12" in frames) or offsets ("1.5s", "1500ms", "2m",
     * "1h", "36f").
     */
    private fun parseTime(text: String): CaptionTime {
        val value = text.trim()
        // Only a whole number with a unit is an offset; anything else is parsed as a clock time at
        // the current frame rate.
        val offset = Regex("""([\d.]+)(h|ms|m|s|f)""").matchEntire(value)
            ?: return CaptionTime.parse(value, frameRate)
        val number = offset.groupValues[1].toDouble()
        // Frames are divided by the rate: "36f" at 30 fps gives 36 * 1000 / 30 = 1200 ms.
        val ms = when (offset.groupValues[2]) {
            "h" -> number * 3600000
            "m" -> number * 60000
            "s" -> number * 1000
            "f" -> number * 1000 / frameRate
            else -> number
        }
        // Rounded to the nearest millisecond: "1f" at 30 fps is 33.33 ms and becomes 33.
        return CaptionTime(Math.round(ms))
    }
}
