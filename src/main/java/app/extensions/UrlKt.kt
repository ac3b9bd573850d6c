/*
 * String helpers for URLs: a non-null and non-empty check, conversion to an Android Uri builder,
 * and resolving a relative URL against a base.
 */
package app.extensions

import android.net.Uri
import app.scrape2.UrlUtils
import st.lowlevel.framework.extensions.toUri
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@OptIn(ExperimentalContracts::class)
fun String?.requireNotBlank(): String {
    // The contract lets callers treat the receiver as non-null after the call.
    contract { returns() implies (this@requireNotBlank != null) }
    // A null value throws IllegalArgumentException from requireNotNull, and an empty one throws
    // from require.
    return requireNotNull(this).apply { require(isNotEmpty()) }
}

fun String.toUriBuilder(): Uri.Builder = toUri().buildUpon()

fun String.resolveUrl(baseUrl: String): String {
    return UrlUtils.resolveUrl(baseUrl, this)
}
