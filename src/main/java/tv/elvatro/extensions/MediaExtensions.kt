package tv.elvatro.extensions

import tv.elvatro.ixritra.IxritraHelper
import tv.elvatro.media.PlaybackSource
import tv.elvatro.media.StreamHostFilter
import tv.elvatro.models.bases.BaseMedia
import tv.elvatro.util.YoutubeUtils

/**
 * Whether [url] is on a host filtered out for this item (as embed or as player).
 */
fun BaseMedia.matchesUrl(url: String): Boolean {
    val source = if (isEmbedded(url)) PlaybackSource.EMBED else PlaybackSource.PLAYER
    return StreamHostFilter.matchesUrl(url, source)
}

/**
 * Whether the app's own player plays [url] for [item]: embeds, YouTube videos and P2P links go
 * to their own players.
 */
fun isSupported(item: BaseMedia, url: String): Boolean {
    return !item.isEmbed(url) && !YoutubeUtils.isVideoUrl(url) && !IxritraHelper.isIxritraLink(url)
}
