/*
 * Decides whether a media URL is treated as embedded: a set embed flag wins, otherwise
 * SourceResolver support decides.
 */
package tv.elvatro.extensions

import tv.elvatro.media.check.UriCheck.isPlayableUrl
import tv.elvatro.models.bases.BaseMedia
import tv.elvatro.resolver.SourceResolver
import tv.elvatro.util.YoutubeUtils

fun BaseMedia.isEmbed(url: String): Boolean {
    if (url.isEmpty()) return false

    return embed ?: SourceResolver.isSupported(url)
}

fun BaseMedia.isEmbedded(url: String): Boolean {
    // Directly playable or YouTube watch URLs count as embedded before the flag is read.
    if (isPlayableUrl(url) || YoutubeUtils.isWatchUrl(url)) return true

    return embed ?: SourceResolver.isSupported(url)
}
