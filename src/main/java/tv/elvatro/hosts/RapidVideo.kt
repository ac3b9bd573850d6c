/*
 * Scrapes rapidvideo.com pages. findMedia fetches the URL again with itself as Referer and parses
 * the HTML with Jsoup. Each source tag directly inside a video tag becomes a Vimedia built from
 * its src and label, and the result is empty when there are none.
 */
package tv.elvatro.hosts

import java.io.IOException
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import app.base.BaseMediaFinder
import app.extensions.wwwPattern
import garnorix.models.Vimedia
import garnorix.models.MediaResult as Viresult

class RapidVideo : BaseMediaFinder() {
    companion object {

        @JvmStatic
        fun canParse(url: String): Boolean = Patterns2.pattern.matches(url)
    }

    private fun toVimedia(referer: String, element: Element): Vimedia {
        return Vimedia(element.attr("src"), referer, element.attr("label"))
    }

    override fun findMedia(url: String, html: String?): Viresult {
        // The html argument is ignored, and this header stays on the shared client for later
        // requests.
        client.extraHeaders["Referer"] = url
        val response = client.get(url)
        val html2 = response.body?.string() ?: throw IOException()
        val doc = Jsoup.parse(html2, response.request.url.toString())
        val elements = doc.select("video > source")

        return ArrayList<Vimedia>().apply {
            elements.forEach {
                add(toVimedia(url, it))
            }
        }.let(::Viresult)
    }

    private object Patterns2 {
        val pattern = Regex.wwwPattern("rapidvideo\\.com/.+?/.+")
    }

}
