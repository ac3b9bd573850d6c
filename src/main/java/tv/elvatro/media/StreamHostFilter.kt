/*
 * Decides whether a URL's host matches fixed regex lists, and the playback mode chooses which
 * lists apply. A station counts as EMBED when isEmbedded holds for its url and as PLAYER
 * otherwise. Media is checked by its url first, then by its title read as a URL.
 */
package tv.elvatro.media

import android.net.Uri
import tv.elvatro.extensions.isEmbedded
import tv.elvatro.models.Station
import garnorix.models.Vimedia

object StreamHostFilter {

    private val playerHosts = listOf(
        ".*cast3d\\.info",
        ".*dinostream\\.pw",
        ".*dinozap\\.info",
        ".*playerapp[0-9]\\.pw",
        ".*playerhd[0-9]\\.pw",
        ".*ponlatv\\.(com|net)",
        ".*sitenow\\.me",
        ".*sunhd\\.info",
        ".*verdirectotv\\.com",
        ".*zombietv\\.pw"
    ).map { it.toRegex() }

    private val commonHosts = listOf(
        ".*(google\\.[a-z]+|googleapis\\.com)",
        ".*(youtu\\.be|youtube\\.com)\\/(?!watch)"
    ).map { it.toRegex() }

    /**
     * PLAYER uses both lists and EMBED uses none, so every EMBED check returns false; any other
     * mode gets only the common patterns.
     */
    private fun hostsFor(target: PlaybackSource): List<Regex> {
        val hosts = mutableListOf<Regex>()

        if (target != PlaybackSource.EMBED) {
            hosts.addAll(commonHosts)
        }

        if (target == PlaybackSource.PLAYER) {
            hosts.addAll(playerHosts)
        }

        return hosts
    }

    private fun modeFor(station: Station): PlaybackSource {
        return if (station.isEmbedded(station.url)) PlaybackSource.EMBED else PlaybackSource.PLAYER
    }

    @JvmStatic
    fun matchesStation(station: Station): Boolean {
        return matchesUrl(station.url, modeFor(station))
    }

    @JvmStatic
    fun matchesStationMedia(station: Station, media: Vimedia): Boolean {
        return matchesMedia(media, modeFor(station))
    }

    @JvmStatic
    fun matchesUrl(url: String?, target: PlaybackSource): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }

        val host = Uri.parse(url).host
        if (host.isNullOrEmpty()) {
            return false
        }

        // Regex.matches needs the whole host to match, so the leading .* admits any subdomain,
        // while a host with extra text after the pattern fails.
        return hostsFor(target).any { it.matches(host) }
    }

    @JvmStatic
    fun matchesMedia(media: Vimedia, target: PlaybackSource): Boolean {
        return matchesUrl(media.url, target) || matchesUrl(media.title, target)
    }
}
