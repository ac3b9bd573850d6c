/*
 * Captures a fetched page's HTML plus the client's cookie header for the URL and its user agent.
 * fetch assigns both late-initialised fields; on a page built directly, reading them throws until
 * they are assigned.
 */
package garnorix.models

import java.io.IOException

import app.html.HtmlCleaner
import app.scrape2.ContentFetcher
import app.web.HttpClient

class WebPage(val url: String, val referer: String?, val html: String) {

    /**
     * Cleaned on first access only, then cached for the page's lifetime.
     */
    val decodedHtml: String by lazy { HtmlCleaner.clean(html) }

    lateinit var cookie: String

    lateinit var userAgent: String


    companion object {
        @Throws(IOException::class)
        fun fetch(client: HttpClient, url: String, referer: String?): WebPage {
            val html = ContentFetcher.fetchContent(client, url, referer)
            val page = WebPage(url, referer, html)
            page.cookie = client.cookieHeader(url)
            page.userAgent = client.userAgent
            return page
        }
    }

    /**
     * Cookie and user agent take no part in equality or hash.
     */
    override fun equals(other: Any?) = this === other || (
            other is WebPage &&
                    url == other.url &&
                    referer == other.referer &&
                    html == other.html)

    override fun hashCode() = 31 * (31 *
            url.hashCode() + referer.hashCode()
            ) + html.hashCode()

    override fun toString() = "WebPage(url=$url, referer=$referer, html=$html)"
}
