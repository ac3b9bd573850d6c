/*
 * Builds one stream URL from flash-player parameters in a page: a non-rtmp file comes back
 * resolved against the page URL, while an rtmp file or streamer is packed with connection, page,
 * swf and token params through UrlBuilder. resolve first parses the page's flash vars into
 * paramCache, and each later lookup reads that cache before scraping the key from the HTML, so the
 * cache must be filled before parseStreamUrl runs. The cache is object-wide state that each call
 * overwrites.
 */
package app.hosts.resolvers

import app.extensions.jsonKeyPattern
import app.extensions.resolveUrl
import app.hosts.api.Resolver
import app.scrape2.MediaParamsExtractor
import st.lowlevel.framework.extensions.groupValue
import garnorix.models.MediaResult
import garnorix.models.Vimedia
import garnorix.models.WebPage
import garnorix.models.link.UrlBuilder

object RtmpSwfResolver : Resolver {

    private val swfPattern = Regex.jsonKeyPattern("src", "([^\"']+?\\.swf)".toRegex())
    /**
     * Holds the flash vars of the page in the current resolve call, or an empty map when parsing
     * failed.
     */
    private var paramCache = emptyMap<String, String>()

    override fun resolve(page: WebPage): MediaResult {
        return page.run {
            paramCache = parseParams(decodedHtml)
            Vimedia(parseStreamUrl(url, decodedHtml), url).toResult()
        }
    }

    private fun parseSwfSrc(decodedHtml: String): String? {
        return swfPattern.find(decodedHtml)?.groupValue(1)
    }

    private fun parseRemote(decodedHtml: String): String? {
        // Extractor failures count as no embed source, so the swf src key is tried instead.
        val src = try {
            MediaParamsExtractor.findEmbedSource(decodedHtml)
        } catch (e: Exception) {
            null
        }

        return src ?: parseSwfSrc(decodedHtml)
    }

    private fun parseFile(pageUrl: String, decodedHtml: String): String? {
        return lookupParam("file", decodedHtml)?.resolveUrl(pageUrl)
    }

    private fun buildStreamer(pageUrl: String, decodedHtml: String): String? {
        return lookupParam("streamer", decodedHtml)?.resolveUrl(pageUrl)
    }

    private fun buildSwfUrl(pageUrl: String, decodedHtml: String): String? {
        return parseRemote(decodedHtml)?.resolveUrl(pageUrl)
    }

    /**
     * The token is used verbatim, unlike the URL-valued params, which are resolved against the
     * page URL.
     */
    private fun buildToken(decodedHtml: String): String? {
        return lookupParam("securetoken", decodedHtml)
    }

    private fun isRtmp(file: String, streamer: String?): Boolean {
        return file.startsWith("rtmp") || streamer?.startsWith("rtmp") == true
    }

    private fun parseStreamUrl(pageUrl: String, decodedHtml: String): String {
        // A missing file aborts the resolve with an exception, while the streamer is optional.
        val file = parseFile(pageUrl, decodedHtml) ?: throw Exception()
        val streamer = buildStreamer(pageUrl, decodedHtml)

        if (!isRtmp(file, streamer)) {
            return file
        }

        return buildRtmpParams(file, streamer, pageUrl, decodedHtml)
    }

    private fun buildRtmpParams(file: String, streamer: String?, pageUrl: String, decodedHtml: String): String {
        val swfUrl = buildSwfUrl(pageUrl, decodedHtml)
        val token = buildToken(decodedHtml)

        val params = UrlBuilder().apply {
            putParam("conn", "S:OK")
            putParam("pageUrl", pageUrl)
            putParam("swfUrl", swfUrl)
            putParam("token", token)
        }

        // With a separate streamer, the file is passed as the play path
        if (streamer != null) {
            params.putParam("playpath", file)
            params.setUrl(streamer)
        } else {
            params.setUrl(file)
        }

        return params.toString()
    }

    // Cached flash vars win; otherwise the key is scraped from the page source
    private fun lookupParam(key: String, decodedHtml: String): String? {
        // A cached empty string counts as absent, so the page is searched for the key instead.
        return paramCache[key]?.takeIf { it.isNotEmpty() }
            ?: Regex.jsonKeyPattern(key).find(decodedHtml)?.groupValue(1)
    }

    private fun parseParams(decodedHtml: String): Map<String, String> {
        return try {
            MediaParamsExtractor.parseFlashVars(decodedHtml)
        } catch (e: Exception) {
            null
        } ?: emptyMap()
    }
}
