/*
 * Resolves a myvi.ru watch or embed page to a playable stream. findMedia first turns the input
 * into an embed-player URL through extractIframeUrl, which returns an embed URL unchanged and
 * otherwise reads it from the page's og:video:iframe meta tag. It then downloads that player page
 * and takes the "v" parameter from the query-string argument of its createPlayer call. The media
 * is tagged with the client's cookies for the player URL, plus Referer and User-Agent headers.
 * canParse accepts only watch URLs.
 */
package tv.elvatro.hosts

import android.net.Uri
import org.apache.commons.lang.StringEscapeUtils
import org.jsoup.Jsoup
import app.base.BaseMediaFinder
import st.lowlevel.framework.extensions.groupValue
import app.extensions.resolveUrl
import app.extensions.wwwPattern
import garnorix.models.Vimedia
import garnorix.models.MediaResult as Viresult
import java.io.IOException

class MyviResolver : BaseMediaFinder() {

    @Throws(IOException::class)
    override fun findMedia(url: String, content: String?): Viresult {
        val mediaUrl = extractIframeUrl(url)
        val body = getHttpClient().get(mediaUrl).body
        val html = body?.string() ?: throw IOException()
        // requireNotNull throws IllegalArgumentException, not IOException, when the page has no
        // createPlayer call or no v parameter.
        val media = requireNotNull(html.parseParams()["v"])
        return Vimedia(media, mediaUrl).apply {
            // The cookie header is read after the GET above, so it reflects the client's cookie
            // state following that request.
            addHeader("Cookie", getHttpClient().cookieHeader(mediaUrl))
            addHeader("Referer", mediaUrl)
            addHeader("User-Agent", getUserAgent())
        }.toResult()
    }

    @Throws(IOException::class)
    private fun extractIframeUrl(url: String): String {
        if (Patterns2.embedPattern.matches(url)) {
            return url
        }

        val response = getHttpClient().get(url)
        val body = response.body?.string() ?: throw IOException()
        val baseUrl = response.request.url.toString()
        val document = Jsoup.parse(body, baseUrl)
        // Elements.attr takes the value from the first matched element that has the attribute.
        val element = document.getElementsByAttributeValue("property", "og:video:iframe")
        // Relative values resolve against the original url, not the redirected baseUrl.
        return element.attr("content").resolveUrl(url)
    }

    private fun String.parseParams(): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        val matcher = Patterns2.playerPattern.find(this)
        val firstGroup = matcher?.groupValue(1)
        if (firstGroup != null) {
            // The createPlayer argument is a JavaScript string literal, so escapes are undone
            // before splitting; createPlayer("v=a%2Fb&tp=x") yields {v: "a/b", tp: "x"}.
            val unescape = StringEscapeUtils.unescapeJavaScript(firstGroup)
            if (unescape != null) {
                val params = unescape.split("&")
                    .map { it.split("=") }
                    .filter { it.size == 2 }

                for (param in params) {
                    val key = Uri.decode(param[0])
                    val value = Uri.decode(param[1])

                    // A duplicate key keeps its last value.
                    result[key] = value
                }
            }
        }

        return result
    }

    object Patterns2 {
        val watchPattern: Regex = Regex.wwwPattern("myvi.ru/watch/.+")
        val embedPattern: Regex = Regex.wwwPattern("myvi.ru/player/embed/.+")
        val playerPattern: Regex = "createPlayer\\(\"(.+?)\"".toRegex()
    }

    companion object {
        @JvmStatic
        fun canParse(url: String): Boolean {
            return Patterns2.watchPattern.matches(url)
        }
    }
}
