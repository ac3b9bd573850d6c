/*
 * Describes where a page came from (a URL or raw HTML, with an optional base URL and user agent)
 * and derives the request headers for a media item from it: the media's own headers are copied
 * without empty or skipped keys, then the base URL is added under Referer.
 */
package tv.elvatro.playlist3

import st.lowlevel.framework.extensions.putIfAbsent
import garnorix.models.Vimedia

class PageSource(
    @JvmField
    var baseUrl: String? = null,
    @JvmField
    var html: String? = null,
    @JvmField
    var url: String? = null,
    @JvmField
    var userAgent: String? = null,
) {

    private fun isHeaderAllowed(key: String) =
        key.isNotEmpty() && key !in skippedHeaders

    /**
     * filter builds a new map, so media.headers itself is left unchanged by the Referer step.
     */
    fun buildHeaders(media: Vimedia): Map<String, String> {
        val headers = media.headers
            .filter { isHeaderAllowed(it.key) }
            .toMutableMap()
        headers.putIfAbsent("Referer", baseUrl, true)
        return headers
    }

    companion object Factory {
        /**
         * User-Agent is never copied from the media headers; the class carries userAgent as a
         * separate field.
         */
        private val skippedHeaders = listOf("User-Agent")

        fun createFromUrl(url: String, baseUrl: String? = null) = PageSource(baseUrl, url = url)

        fun createFromHtml(html: String, baseUrl: String) = PageSource(baseUrl, html = html)
    }

}
