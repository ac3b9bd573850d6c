/*
 * Resolves iblups.com pages by fetching the HTML, unwrapping encodeURI calls and handing the
 * rewritten page to JwPlayerExtractor together with the page URL.
 */
package tv.elvatro.hosts

import app.base.BaseMediaFinder
import app.extensions.wwwPattern
import app.scrape.JwPlayerExtractor
import java.io.IOException
import garnorix.models.MediaResult

class IblupsResolver: BaseMediaFinder() {

    companion object {

        @JvmStatic
        fun canParse(url: String): Boolean {
            return Patterns.iblupsPattern.containsMatchIn(url)
        }
    }

    object Patterns {

        val iblupsPattern = Regex.wwwPattern("iblups\\.com/.+")

        val encodeUriPattern = "encodeURI\\((.+?)\\)".toRegex()
    }

    override fun fetchMedia(url: String, language: String?): MediaResult {
        val response = client.get(url)
        val text = response.body?.string() ?: throw IOException()
        // Replaces each encodeURI(x) call with its bare argument x, so encodeURI("a.m3u8") becomes
        // "a.m3u8" and the extractor sees plain values.
        val code = Patterns.encodeUriPattern.replace(text, "$1")
        return JwPlayerExtractor.extract(url, code)
    }
}
