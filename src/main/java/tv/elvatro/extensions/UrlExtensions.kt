/*
 * Rejects .m3u and playable media URLs up front, then reports whether parsing the URL throws.
 */
package tv.elvatro.extensions

import app.ApplicationHolder
import tv.elvatro.media.check.MediaChecker

fun ApplicationHolder.canParseUrl(url: String) = when {
    url.endsWith(".m3u") -> false
    MediaChecker.isPlayable(url) -> false
    else -> try {
        ApplicationHolder.parseUrl(url)
        true
    } catch (ex: Exception) {
        false
    }
}
