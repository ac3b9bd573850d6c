package tv.elvatro.subtitles

import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import kotlin.reflect.KClass
import st.lowlevel.framework.extensions.mapTry
import tv.elvatro.subtitles.caption.AssDecoder
import tv.elvatro.subtitles.caption.DfxpDecoder
import tv.elvatro.subtitles.caption.SccDecoder
import tv.elvatro.subtitles.caption.SrtDecoder
import tv.elvatro.subtitles.caption.StlDecoder
import tv.elvatro.caption.SubtitleDecoder
import tv.elvatro.caption.SubtitleTrack

/**
 * Parses subtitle content into a [SubtitleTrack].
 *
 * Instantiates each decoder via reflection and tries them in sequence.
 */
object SubtitleParser {

    /**
     * The decoders are tried in this order, so on overlap an earlier format takes priority.
     */
    private val subtitleParsers = sequenceOf(
        AssDecoder::class,
        DfxpDecoder::class,
        SccDecoder::class,
        SrtDecoder::class,
        StlDecoder::class
    )

    /**
     * Attempts to parse raw text as subtitle content.
     *
     * @param text The raw subtitle text to parse.
     * @return A [SubtitleTrack] with cues if parsing succeeded, null otherwise.
     */
    @JvmStatic
    fun parseText(text: String): SubtitleTrack? {
        // Kotlin encodes this as UTF-8, whatever charset the text was decoded from.
        val bytes = text.toByteArray()
        return subtitleParsers.mapTry { tryParse(bytes, it) }.firstOrNull()
    }

    /**
     * Attempts to parse raw bytes with a specific charset.
     *
     * @param bytes The raw bytes to parse.
     * @param charsetName The charset name to use for decoding; a default charset is used if it is invalid.
     * @return A [SubtitleTrack] with cues if parsing succeeded, null otherwise.
     */
    @JvmStatic
    fun parseBytes(bytes: ByteArray, charsetName: String?): SubtitleTrack? {
        // A null, unknown or malformed charset name throws here, and d_2.b is used instead.
        val charset = try { Charset.forName(charsetName) } catch (e: Exception) { Charsets.UTF_8 }
        val text = try { String(bytes, charset) } catch (e: Exception) { bytes.toString() }
        return parseText(text)
    }

    private fun tryParse(bytes: ByteArray, decoder: KClass<out SubtitleDecoder>): SubtitleTrack? {
        // Each decoder needs a public no-argument constructor, and every attempt gets a fresh
        // instance.
        val parse = decoder.java.newInstance()
        val subtitleTrack = parse.decode("", ByteArrayInputStream(bytes))
        // A track with no cues counts as a failure and yields null.
        return subtitleTrack.takeIf { it.captions.isNotEmpty() }
    }
}
