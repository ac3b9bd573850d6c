/*
 * Extensions that copy a media item's uri, custom options and request headers onto an
 * IMediaOptions before playback. They also run a uri or url through StreamUrlResolver, apply the
 * headers it returns, and give back the resolved address, or the input unchanged when no resolver
 * matches.
 */
@file:JvmName("PlayerOptions")

package tv.elvatro.urlparsing.options

import android.net.Uri
import tv.danmaku.ijk.media.player.IMediaOptions
import tv.elvatro.extensions.hasScheme
import tv.elvatro.urlparsing.StreamUrlResolver
import garnorix.models.Vimedia

fun IMediaOptions.setOption(priority: Int, key: String, value: Number) {
    return setOption(priority, key, value.toLong())
}

private fun IMediaOptions.setOptionIfValid(option: String, value: String?, priority: Int = 1) {
    // Empty keys or values are dropped, so an empty formatted header string never becomes a
    // "headers" option.
    if (option.isEmpty() || value.isNullOrEmpty()) return
    setOption(priority, option, value)
}

fun IMediaOptions.setHttpOptions() {
    setOptionIfValid("icy", "0")
    setOptionIfValid("reconnect", "1")
}

fun IMediaOptions.setOptions(media: Vimedia, applyRequestHeaders: Boolean = true) {
    setOptions(media.uri)
    setOptions(media.options)
    if (applyRequestHeaders) setHeaders(media.headers)
}

fun IMediaOptions.setHeaders(headers: Map<String, String>) {
    setOptionIfValid("headers", StreamUrlResolver.formatHeaders(headers))

    // User-Agent is sent as its own option because formatHeaders leaves it out of the headers
    // string.
    headers["User-Agent"]?.let {
        setOptionIfValid("user_agent", it)
    }
}

fun IMediaOptions.parse(uri: Uri): Uri {
    val parsed = StreamUrlResolver.resolve(uri)
    return if (parsed != null) {
        setOptions(parsed.headers)
        parsed.uri
    } else {
        uri
    }
}

fun IMediaOptions.parse(url: String): String {
    val parsed = StreamUrlResolver.resolveUrl(url)
    return if (parsed != null) {
        setOptions(parsed.headers)
        parsed.url
    } else {
        url
    }
}

fun IMediaOptions.setOptions(uri: Uri?) {
    // HTTP flags are set only when hasScheme("http") holds, and a null uri sets nothing.
    if (uri?.hasScheme("http") == true) setHttpOptions()
}

fun IMediaOptions.setOptions(params: Map<String, String>) {
    for ((key, value) in params) {
        setOptionIfValid(key, value)
    }
}
