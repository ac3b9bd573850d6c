package app.extensions

import android.net.Uri
import app.scrape2.UrlUtils
import st.lowlevel.framework.extensions.toUri

/**
 * Only null and empty fail; whitespace-only strings pass.
 */
fun requireNotBlank(value: String?): String {
    return requireNotNull(value).apply { require(isNotEmpty()) }
}

fun String.toUriBuilder(): Uri.Builder = toUri().buildUpon()

/**
 * This string is the relative part, resolved against baseUrl.
 */
fun String.resolveUrl(baseUrl: String): String {
    return UrlUtils.resolveUrl(baseUrl, this)
}
