/*
 * Parses an HTML string into a Spanned, using legacy mode unless another flag is given.
 */
package st.lowlevel.consent.extensions

import android.text.Spanned
import androidx.core.text.HtmlCompat

@Suppress("DEPRECATION")
internal fun String.fromHtml(option: Int = HtmlCompat.FROM_HTML_MODE_LEGACY): Spanned {
    return HtmlCompat.fromHtml(this, option)
}
