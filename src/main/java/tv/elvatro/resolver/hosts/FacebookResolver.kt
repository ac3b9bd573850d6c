/*
 * Turns a Facebook video page URL into a Facebook video plugin URL. The host and user agent depend
 * on the device's Android version.
 */
package tv.elvatro.resolver.hosts

import android.net.Uri
import android.os.Build
import tv.elvatro.playlist3.PageSource
import tv.elvatro.provider.Scraper
import tv.elvatro.useragent.UserAgents
import app.extensions.wwwPattern

class FacebookResolver : Scraper {

    override fun isAvailable() = true

    private fun buildDesktopResult(url: String): PageSource {
        // The page URL goes into the href parameter, encoded.
        val embedUrl = String.format("https://www.facebook.com/plugins/video.php?href=%s", Uri.encode(url))
        val userAgent = UserAgents.getUserAgent()
        return PageSource(url = embedUrl, userAgent = userAgent)
    }

    private fun buildMobileResult(url: String): PageSource {
        // Uses the m.facebook.com host and sets no user agent, unlike the desktop result.
        val embedUrl = String.format("https://m.facebook.com/plugins/video.php?href=%s", Uri.encode(url))
        return PageSource(url = embedUrl)
    }

    override fun isSupported(url: String): Boolean {
        return PATTERN in url
    }

    override fun resolve(url: String, referer: String?): PageSource {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            buildDesktopResult(url)
        } else {
            buildMobileResult(url)
        }
    }

    companion object {
        private val PATTERN = Regex.wwwPattern("facebook\\.com/.+?/videos/.+")
    }
}
