/*
 * Walks each timed line's hex words as byte pairs, one frame apart, through a state machine held
 * in fields. buffer collects pop-on text off screen, while shown holds what is on screen since
 * shownSince. endShown turns the shown text into a caption when it is erased or replaced, and once
 * more at the end of the input. track is lateinit and set before any pair is handled.
 */
package tv.elvatro.subtitles.caption

import java.io.InputStream
import tv.elvatro.caption.CaptionException
import tv.elvatro.caption.CaptionTime
import tv.elvatro.caption.SubtitleDecoder
import tv.elvatro.caption.SubtitleTrack

/**
 * Scenarist Closed Captions (.scc): CEA-608 byte pairs in hex after "hh:mm:ss:ff" (or ";ff") times
 * at 29.97 frames a second. Pop-on captions show at End Of Caption; roll-up and paint-on text
 * shows as it comes; Erase Displayed Memory ends what is shown. Positions and colours are dropped.
 */
class SccDecoder : SubtitleDecoder {

    private lateinit var track: SubtitleTrack
    private val buffer = StringBuilder()
    private val shown = StringBuilder()
    private var shownSince: CaptionTime? = null
    private var popOn = true
    private var lastCode = 0

    override fun decode(fileName: String, input: InputStream): SubtitleTrack {
        val lines = input.readSubtitleLines()
        // The first line must be the header. Later lines without a leading time or without words
        // after it are skipped.
        if (lines.firstOrNull()?.trim()?.startsWith("Scenarist_SCC") != true) {
            throw CaptionException("not a Scenarist SCC file")
        }
        track = SubtitleTrack(fileName)

        for (line in lines.drop(1)) {
            val parts = line.trim().split(Regex("\\s+"))
            if (parts.size < 2 || !TIME.matches(parts[0])) continue
            // A line whose time parses to T ms stamps three words at T, T+33 and T+66, because
            // 1000 / 29.97 truncates to 33.
            var time = CaptionTime.parse(parts[0], FPS).mseconds
            for (word in parts.drop(1)) {
                // A word that is not hex is skipped without taking a frame.
                val code = word.toIntOrNull(16) ?: continue
                // Clearing the top bit of each byte makes 0x9420 handled as 0x1420.
                handle(code and 0x7f7f, CaptionTime(time))
                // Each byte pair takes one frame
                time += (1000 / FPS).toLong()
            }
        }
        // Text still on screen at the end becomes a caption lasting 3 seconds.
        endShown(null)
        return track
    }

    private fun handle(code: Int, time: CaptionTime) {
        val first = code shr 8
        val second = code and 0xff
        if (first in 0x10..0x1f) {
            // Control codes are sent twice; the repeat is skipped
            if (code == lastCode) {
                lastCode = 0
                return
            }
            lastCode = code
            // Masking with 0x17 makes first byte 0x1c act as 0x14 and 0x19 as 0x11.
            control(first and 0x17, second, time)
            return
        }
        // A character pair clears lastCode, so a later control code is not taken for a repeat.
        lastCode = 0
        text(first, time)
        text(second, time)
    }

    private fun control(first: Int, second: Int, time: CaptionTime) {
        when {
            first == 0x14 && second == 0x20 -> popOn = true                       // Resume Caption Loading
            first == 0x14 && (second in 0x25..0x27 || second == 0x29) -> {        // Roll-up, paint-on
                popOn = false
            }
            first == 0x14 && second == 0x2c -> endShown(time)                     // Erase Displayed Memory
            first == 0x14 && second == 0x2e -> buffer.setLength(0)                // Erase Non-displayed Memory
            // The caption on screen ends now, and the loaded buffer starts showing at the same
            // time.
            first == 0x14 && second == 0x2f -> {                                   // End Of Caption
                endShown(time)
                show(buffer.toString(), time)
                buffer.setLength(0)
            }
            // In pop-on mode a return adds a break to the buffer; otherwise it ends the shown
            // caption, so each rolled line becomes its own caption.
            first == 0x14 && second == 0x2d -> if (popOn) newLine() else endShown(time) // Carriage Return
            // Drops the last character of the text being written: buffer in pop-on mode, else
            // shown.
            first == 0x14 && second == 0x21 -> target().let { if (it.isNotEmpty()) it.setLength(it.length - 1) }
            // SPECIAL has 16 entries, one for each second byte from 0x30 to 0x3f.
            first == 0x11 && second in 0x30..0x3f -> write(SPECIAL[second - 0x30], time)
            // Checked last, so it only catches pairs no earlier branch took; outside pop-on mode
            // it does nothing.
            second in 0x40..0x7f -> if (popOn) newLine()                          // Preamble address code
        }
    }

    private fun text(byte: Int, time: CaptionTime) {
        // Bytes below 0x20, such as 0x00 padding, write nothing.
        if (byte < 0x20) return
        write(CHARS[byte] ?: byte.toChar().toString(), time)
    }

    private fun target() = if (popOn) buffer else shown

    private fun write(text: String, time: CaptionTime) {
        // In roll-up or paint-on mode the first character written sets the caption's start.
        if (!popOn && shownSince == null) shownSince = time
        target().append(text)
    }

    private fun newLine() {
        // Adds no leading break and no second break when several preambles or returns come in a
        // row.
        if (buffer.isNotEmpty() && !buffer.endsWith("<br />")) buffer.append("<br />")
    }

    /**
     * shownSince is set even for empty text; endShown then adds no caption.
     */
    private fun show(text: String, time: CaptionTime) {
        shown.setLength(0)
        shown.append(text)
        shownSince = time
    }

    private fun endShown(time: CaptionTime?) {
        val start = shownSince
        val text = shown.toString().removeSuffix("<br />").trim()
        if (start != null && text.isNotEmpty()) {
            // Without an erase time the caption lasts 3000 ms from its start.
            track.add(newCaption(start, time ?: CaptionTime(start.mseconds + 3000), text))
        }
        shown.setLength(0)
        shownSince = null
    }

    private companion object {
        const val FPS = 29.97
        val TIME = Regex("""\d{2}:\d{2}:\d{2}[:;]\d{2}""")
        val CHARS = mapOf(
            0x2a to "á", 0x5c to "é", 0x5e to "í", 0x5f to "ó", 0x60 to "ú",
            0x7b to "ç", 0x7c to "÷", 0x7d to "Ñ", 0x7e to "ñ", 0x7f to "█"
        )
        val SPECIAL = listOf("®", "°", "½", "¿", "™", "¢", "£", "♪", "à", " ", "è", "â", "ê", "î", "ô", "û")
    }
}
