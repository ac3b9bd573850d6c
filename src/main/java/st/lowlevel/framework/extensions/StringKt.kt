/*
 * String helpers for HTML parsing, random sampling, byte streams and URL decoding.
 */
package st.lowlevel.framework.extensions

import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.URLDecoder
import java.nio.charset.Charset

fun String.fromHtml(option: Int = 0): Spanned = HtmlCompat.fromHtml(this, option)

// Builds a string of the given length from randomly picked characters of this string.
fun String.random(count: Int): String {
    // Each index is picked on its own. A count of zero or less leaves reduce an empty list, which
    // throws.
    return (0 until count)
            .map { (0 until length).randomElement() }
            .map { get(it).toString() }
            .reduce { k, v -> "$k$v" }
}

fun String.toInputStream(charset: Charset = Charsets.UTF_8): InputStream =
        ByteArrayInputStream(toByteArray(charset))

/**
 * Returns the input unchanged when decoding fails, as with a bad percent escape or an unknown
 * charset.
 */
fun String.unescape(charset: String = "UTF-8"): String =
        try {
            URLDecoder.decode(this, charset)
        } catch (ignore: Exception) {
            this
        }
