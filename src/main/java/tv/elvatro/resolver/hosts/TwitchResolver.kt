/*
 * Maps a Twitch channel page to the Twitch player URL for that channel. Player URLs are passed
 * through unchanged.
 */
package tv.elvatro.resolver.hosts

import st.lowlevel.framework.extensions.matches
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.playlist3.PageSource
import tv.elvatro.provider.Scraper
import app.extensions.httpPattern
import app.extensions.wwwPattern

class TwitchResolver : Scraper {

    override fun isAvailable() = true

    private fun buildChannelUrl(url: String): String {
        if (TwitchPatterns.playerPattern in url) return url
        val channelId = url.toUri().lastPathSegment
        return String.format("http://player.twitch.tv/?channel=%s", channelId)
    }

    override fun isSupported(url: String): Boolean {
        // Accepts a URL that matches either the channel pattern or the player pattern.
        return listOf(
            TwitchPatterns.channelPattern,
            TwitchPatterns.playerPattern
        ).matches(url)
    }

    override fun resolve(url: String, referer: String?): PageSource? {
        return PageSource(url = buildChannelUrl(url))
    }

    object TwitchPatterns {
        val channelPattern = Regex.wwwPattern("twitch\\.tv/.+")
        val playerPattern = Regex.httpPattern("player\\.twitch\\.tv/.+")
    }
}
