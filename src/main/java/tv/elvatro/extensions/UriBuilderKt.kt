/*
 * Parses strings as URIs and adds a default scheme when none is given. Also pulls the base64
 * payload out of data URLs.
 */
package tv.elvatro.extensions

import android.net.Uri
import st.lowlevel.framework.extensions.decodeBase64
import st.lowlevel.framework.extensions.toUri

fun String.toNetworkUri(defaultScheme: String = "http"): Uri {
    return toUri().let {
        if (it.scheme == null) {
            it.buildUpon().scheme(defaultScheme).build()
        } else it
    }
}

fun String.decodeDataUrl(): ByteArray? {
    if (toUri().scheme != "data") return null

    // When there is no comma, substringAfter returns the whole string, and takeIf turns that into
    // null.
    val encoded = substringAfter(',')
            .takeIf { it != this }

    return if (encoded != null) try {
        encoded.decodeBase64()
    } catch (exception: Exception) {
        null
    } else null
}
