/*
 * Pulls direct video links from a vimple.ru player page. The HTML is fetched, and the object
 * literal assigned to sprutoData is cut out by regex and parsed as JSON. Every entry in the first
 * playlist item's video array becomes a Vimedia. Each result carries the page's cookies, Referer
 * and user agent as headers, so the stream host sees the same session as the page request.
 */
package tv.elvatro.hosts

import org.json.JSONObject
import st.lowlevel.framework.extensions.asSequence
import st.lowlevel.framework.extensions.mapTry
import app.base.BaseMediaFinder
import st.lowlevel.framework.extensions.groupValue as groupOrNull
import app.extensions.httpPattern
import app.extensions.toResult
import garnorix.models.MediaResult
import garnorix.models.Vimedia
import java.io.IOException

class VimpleExtractor : BaseMediaFinder() {

    companion object {

        @JvmStatic
        fun canParse(url: String) = VimplePatterns.playerPattern.matches(url)
    }

    override fun fetchMedia(url: String, iframe: String?): MediaResult {
        val body = client.get(url).body?.string() ?: throw IOException()
        val pattern = VimplePatterns.sprutoPattern
        // With DOT_MATCHES_ALL, the greedy group runs from the first brace after sprutoData to the
        // last closing brace in the body, crossing newlines. No match aborts.
        val data = pattern.find(body)?.groupOrNull(1) ?: throw Exception()
        val json = JSONObject(data)
        val entry = json.getJSONArray("playlist").getJSONObject(0)
        val videos = entry.getJSONArray("video")
        // optString returns an empty string when title is absent, and the takeIf below turns that
        // into a null thumbnail.
        val thumbnail = entry.optString("title")

        return videos.asSequence<JSONObject>().mapTry { json ->
            buildVimedia(url, json)
        }.onEach { vimedia ->
            vimedia.thumbnail = thumbnail?.takeIf { it.isNotEmpty() }
        }.toList().toResult()
    }

    private fun buildVimedia(referer: String, json: JSONObject) = Vimedia(
            json.getString("url"),
            referer
    ).apply {
        // The cookie header is read from the client after the GET in fetchMedia has already run
        // against the same URL.
        addHeader("Cookie", client.cookieHeader(referer))
        addHeader("Referer", referer)
        addHeader("User-Agent", userAgent)
    }

    object VimplePatterns {
        val playerPattern = Regex.httpPattern("player\\.vimple\\.ru/iframe/.+")

        val sprutoPattern = "sprutoData\\s*:\\s*(\\{.+\\})".toRegex(RegexOption.DOT_MATCHES_ALL)
    }
}
