/*
 * Resolves VK video URLs to stream links by two routes. A video_ext.php embed URL is loaded with a
 * mobile user agent, and its video > source elements are read. Any other matching URL is loaded
 * with a desktop user agent, and "urlNNN" JSON fields are scraped from the HTML. If either route
 * throws, the owner and video ids are taken from the URL, the video page's embed_hash is fetched,
 * and the embed route runs again on a built video_ext.php URL.
 */
package tv.elvatro.hosts

import org.jsoup.Jsoup
import org.jsoup.select.Elements
import st.lowlevel.framework.extensions.groupValue
import st.lowlevel.framework.extensions.matches
import app.base.BaseMediaFinder
import app.extensions.httpPattern
import garnorix.models.MediaResult
import garnorix.models.Vimedia
import app.useragent.UserAgentBuilder
import app.useragent.UserAgentProvider
import app.web.HttpClient as WebClient
import java.io.IOException

class VkExtractor : BaseMediaFinder() {

    companion object {

        @JvmStatic
        fun canParse(url: String) = listOf(
                VkPatterns.videoPattern,
                VkPatterns.extPattern
        ).matches(url)
    }

    /**
     * The desktop client serves the scraping and hash pages, while mobileClient serves the embed
     * page.
     */
    private val desktopClient by lazy { WebClient(UserAgentBuilder.generate()) }

    private val mobileClient by lazy { WebClient(UserAgentProvider.getSanitizedUserAgent()) }

    override fun fetchMedia(url: String, iframe: String?): MediaResult = try {
        when {
            VkPatterns.extPattern.matches(url) -> parseEmbedPage(url)
            else -> fetchRegexSources(url)
        }
    } catch (e: Exception) {
        // The fallback needs a /video<oid>_<id> part, so a plain video_ext.php URL fails here
        // again with a bare Exception.
        resolveExtUrl(url)
    }

    private fun fetchRegexSources(referer: String): MediaResult {
        val html = desktopClient.get(referer).body?.string() ?: throw IOException()
        val pattern = VkPatterns.urlPattern

        val videos = pattern.findAll(html)
                .mapNotNull { it.groupValue(1) }
                .map { it.replace("\\", "") }
                .map { buildVimedia(referer, it, null) }
                .toList()

        // An empty list throws IllegalArgumentException, which sends fetchMedia into its fallback.
        require(videos.isNotEmpty())

        return MediaResult(videos)
    }

    private fun parseEmbedPage(referer: String): MediaResult {
        val embedResponse = mobileClient.get(referer)
        val html = embedResponse.body?.string() ?: throw IOException()
        // The URL of the response's request is the base Jsoup uses to resolve relative links.
        val baseUrl = embedResponse.request.url.toString()
        val doc = Jsoup.parse(html, baseUrl)

        val videoSources = doc.select("video > source")
        val titleRaw = doc.select(".vv_summary")

        val title = extractTitle(titleRaw)

        val videos = videoSources
                .map { it.attr("src") }
                .map { buildVimedia(referer, it, title) }

        // On the first embed attempt, an empty list triggers the fallback. When reached from the
        // fallback, it propagates to the caller.
        require(videos.isNotEmpty())

        return MediaResult(videos)
    }

    private fun extractTitle(titleRaw: Elements): String? {
        if (titleRaw.isEmpty()) return null

        var title = titleRaw.text()
        // For example, "Clip" becomes "Clip.mp4", while "Clip.mp4" is left unchanged.
        if (!title.endsWith(".mp4")) {
            title += ".mp4"
        }

        return title
    }

    private fun buildVimedia(referer: String, url: String, title: String?) = Vimedia(
            url,
            referer,
            extractQuality(url),
            title
    )

    private fun extractQuality(quality: String): String? {
        // This takes the first dot-delimited number in the URL, so …/video.720.mp4 gives "720p".
        // With no match, the quality is null.
        val digit = VkPatterns.numberPattern.find(quality)?.groupValue(1)
        return digit?.let { "${it}p" }
    }

    /**
     * Fetches the video page and extracts its embed hash
     */
    private fun fetchEmbedHash(oid: String, id: String): String {
        // The owner id may be negative, because the pattern allows hyphens, so oid -123 and id 456
        // give video-123_456.
        val embedLink = "https://vk.com/video${oid}_$id?_fm=1"
        val embedPage = desktopClient.get(embedLink).body?.string() ?: throw IOException()
        val pattern = VkPatterns.embedHashPattern
        pattern.find(embedPage)?.groupValue(1)?.let { return it }
        throw Exception()
    }

    private fun resolveExtUrl(url: String): MediaResult {
        val matches = VkPatterns.videoPattern.find(url) ?: throw Exception()

        // Group 1 holds the domain, so the owner and video ids are groups 2 and 3.
        val oid = matches.groupValues[2]
        val id = matches.groupValues[3]
        val hash = fetchEmbedHash(oid, id)

        val resolvedUrl = "https://vk.com/video_ext.php?oid=$oid&id=$id&hash=$hash"
        return parseEmbedPage(resolvedUrl)
    }

    object VkPatterns {

        val videoPattern = Regex.httpPattern(".*(vk\\.com|vkontakte\\.ru)/video([0-9\\-]+)_([0-9\\-]+).*")

        val extPattern = Regex.httpPattern(".*(vk\\.com|vkontakte\\.ru)/video_ext\\.php.+")

        val embedHashPattern = "embed_hash=([a-f0-9]+)".toRegex()

        val numberPattern = "\\.([0-9]+)\\.".toRegex()

        /**
         * This matches keys such as "url720": "…" and captures the value up to the next double
         * quote.
         */
        val urlPattern = "\"url[0-9]+\"\\s*:\\s*\"(.+?)\"".toRegex()
    }
}
