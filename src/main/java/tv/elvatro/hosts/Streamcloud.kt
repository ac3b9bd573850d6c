/*
 * Gets JW Player media from Streamcloud pages, passing through a countdown form when the page has
 * one. If a form.proform parses, getHtml blocks for the countdown and returns the text of the
 * submitted form; otherwise it returns the first page. findMedia hands that HTML to
 * JwPlayerExtractor and sets a Referer on each result.
 */
package tv.elvatro.hosts

import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import app.base.BaseMediaFinder
import app.extensions.wwwPattern
import garnorix.models.MediaResult as Viresult
import app.scrape.JwPlayerExtractor
import app.web.FormParser

class Streamcloud : BaseMediaFinder() {
    companion object {

        @JvmStatic
        fun canParse(url: String): Boolean = Patterns2.idPattern.matches(url)
    }

    private fun parseCount(html: String): Int {
        // Falls back to 10 when there is no var count assignment or the number doesn't fit an Int.
        // A count of 5 waits 6 seconds, and a missing count waits 11.
        return Patterns2.countPattern.find(html)?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 10
    }

    private fun getHtml(url: String): String {
        val response = client.get(url)
        val html = response.body?.string() ?: throw IOException()
        val form = try {
            FormParser.fromHtml(url, html, "form.proform")
        } catch (error: Exception) {
            null
        }
        if (form != null) {
            val count = parseCount(html)
            // Waits (count + 1) seconds before submitting the form
            runBlocking {
                delay((count + 1) * 1000L)
            }
            return form.fetchText(client)
        }
        return html
    }

    override fun findMedia(url: String, html: String?): Viresult {
        val html2 = getHtml(url)
        val result = JwPlayerExtractor.extract(url, html2)

        result.media.forEach {
            it.headers["Referer"] = url
        }

        return result
    }

    private object Patterns2 {
        val idPattern = Regex.wwwPattern("streamcloud\\.eu/([0-9a-zA-Z]+)(/.*)*")
        val countPattern = Regex("var\\s+count\\s*=\\s*([0-9]+)")
    }

}
