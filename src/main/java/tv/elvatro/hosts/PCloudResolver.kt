/*
 * Resolves pCloud public links by fetching the publink page and returning the first argument
 * passed to set_download_link as a single Vimedia, with the page URL as its second argument.
 */
package tv.elvatro.hosts

import app.base.BaseMediaFinder
import st.lowlevel.framework.extensions.groupValue as groupAt
import app.extensions.httpPattern
import java.io.IOException
import garnorix.models.MediaResult
import garnorix.models.Vimedia

class PCloudResolver: BaseMediaFinder() {

    companion object {

        @JvmStatic
        fun canParse(url: String): Boolean {
            return Patterns.publinkPattern.containsMatchIn(url)
        }
    }

    object Patterns {

        val publinkPattern = Regex.httpPattern("my\\.pcloud\\.com/publink/show.+")

        val downloadLinkPattern = "set_download_link\\('(.+?)'".toRegex()
    }

    override fun fetchMedia(url: String, language: String?): MediaResult {
        val response = client.get(url)
        val text = response.body?.string() ?: throw IOException()
        // This captures the single-quoted argument, so set_download_link('abc' yields abc, and a
        // page with no match throws IllegalArgumentException.
        val link = requireNotNull(Patterns.downloadLinkPattern.find(text)?.groupAt(1))
        return Vimedia(link, url).toResult()
    }

}
