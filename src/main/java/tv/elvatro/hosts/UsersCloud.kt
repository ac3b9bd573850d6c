/*
 * Resolves a UsersCloud link by fetching the page once and trying two readings of it in order: JW
 * Player data in the page, then the direct link behind its download form. findMedia returns the
 * first result that mapTry yields from those attempts.
 */
package tv.elvatro.hosts

import java.io.IOException
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import st.lowlevel.framework.extensions.mapTry
import app.base.BaseMediaFinder
import app.extensions.wwwPattern
import garnorix.models.Vimedia
import garnorix.models.MediaResult as Viresult
import app.scrape.JwPlayerExtractor
import app.web.FormParser

class UsersCloud : BaseMediaFinder() {
    companion object {

        @JvmStatic
        fun canParse(url: String): Boolean = Patterns2.pattern.matches(url)
    }

    private fun getFromPlayer(url: String, html: String): Viresult {
        return JwPlayerExtractor.extract(url, html)
    }

    private fun getFromDownload(url: String, html: String): Viresult {
        // If the F1 form can't be parsed or fetched, the link is looked for in the original page
        // instead.
        val doc = try {
            FormParser.fromHtml(url, html, "form[name=F1]")
                .fetchDocument(client)
        } catch (exception: Exception) {
            null
        } ?: Jsoup.parse(html)

        return buildVimedia(url, doc)
    }

    private fun buildVimedia(url: String, doc: Document): Viresult {
        // Only the first anchor under #dl_link is used, and its href is taken as written.
        val element = doc.select("#dl_link > a").first()
        val link = element.attr("href")
        return Vimedia(link, url).toResult()
    }

    // Tries the player page first, then the download form
    override fun findMedia(url: String, html: String?): Viresult {
        val response = client.get(url)
        val html2 = response.body?.string() ?: throw IOException()

        // first() throws NoSuchElementException if neither attempt yields a result.
        return sequenceOf(::getFromPlayer, ::getFromDownload)
            .mapTry {
                it(url, html2)
            }
            .first()
    }

    private object Patterns2 {
        val pattern = Regex.wwwPattern("userscloud\\.com/([a-z0-9]+).*")
    }

}
