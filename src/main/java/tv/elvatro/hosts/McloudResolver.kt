/*
 * Resolves mcloud.to embeds by fetching the page and parsing its JavaScript config object as JSON.
 * It passes that object to JwPlayerExtractor.buildMedia and then adds the embed URL as Referer to
 * every resulting media.
 */
package tv.elvatro.hosts

import app.base.BaseMediaFinder
import app.extensions.wwwPattern
import app.scrape.JwPlayerExtractor
import java.io.IOException
import org.json.JSONObject
import st.lowlevel.framework.extensions.groupValue
import garnorix.models.MediaResult

class McloudResolver: BaseMediaFinder() {

    companion object {

        @JvmStatic
        fun canParse(url: String): Boolean {
            return Patterns.embedPattern.containsMatchIn(url)
        }
    }

    object Patterns {

        val embedPattern = Regex.wwwPattern("mcloud\\.to/embed/.+")

        /**
         * DOT_MATCHES_ALL lets the lazy capture span line breaks, and the capture ends at the
         * first semicolon after the config assignment.
         */
        val configPattern = "config\\s*=\\s*(.+?);".toRegex(RegexOption.DOT_MATCHES_ALL)
    }

    private fun extractConfig(text: String): JSONObject? {
        return text.let(Patterns.configPattern::find)?.groupValue(1)?.let(::JSONObject)
    }

    override fun fetchMedia(url: String, language: String?): MediaResult {
        val response = client.get(url)
        val text = response.body?.string() ?: throw IOException()
        // A page with no config match makes requireNotNull throw IllegalArgumentException.
        val config = requireNotNull(extractConfig(text))
        val result = JwPlayerExtractor.buildMedia(url, config)
        result.media.forEach { it.addHeader("Referer", url) }
        return result
    }
}
