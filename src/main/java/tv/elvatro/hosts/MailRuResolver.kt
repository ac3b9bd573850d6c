/*
 * Resolves my.mail.ru video pages. fetchMedia maps the page path to a JSON endpoint on
 * videoapi.my.mail.ru and requests it with the page as Referer. It then pulls the video_key cookie
 * from the response headers and builds one Vimedia per entry of videos, each carrying that cookie,
 * the Referer and the resolver's user agent.
 */
package tv.elvatro.hosts

import android.net.Uri
import app.base.BaseMediaFinder
import app.extensions.httpPattern
import app.extensions.toResult
import app.useragent.firefox.ChromeUserAgent
import java.io.IOException
import okhttp3.Response
import org.json.JSONObject
import st.lowlevel.framework.extensions.asSequence
import st.lowlevel.framework.extensions.groupValue
import st.lowlevel.framework.extensions.mapTry
import st.lowlevel.framework.extensions.toUri
import garnorix.models.MediaResult
import garnorix.models.Vimedia

/**
 * A user agent built by ChromeUserAgent is passed to the base class.
 */
class MailRuResolver : BaseMediaFinder(ChromeUserAgent().buildUserAgent()) {

    companion object {

        @JvmStatic
        fun canParse(url: String): Boolean {
            return Patterns.videoPattern.containsMatchIn(url)
        }
    }

    object Patterns {

        val videoPattern = Regex.httpPattern(".*my\\.mail\\.ru/mail/.+?/video/.+")

        val cookiePattern = "(.+?)=(.+?);".toRegex()
    }

    private fun buildApiUrl(url: String): String {
        // For example, the path /mail/user/video/_myvideo/12.html becomes
        // /mail/user/video/_myvideo/12.json under /videos, and the millisecond timestamp in _
        // makes every request URL differ.
        val video = requireNotNull(url.toUri().path?.replace(".html", ".json"))
        return Uri.Builder()
            .authority("videoapi.my.mail.ru")
            .path("/videos")
            .scheme("http")
            .appendEncodedPath(video)
            .appendQueryParameter("_", System.currentTimeMillis().toString())
            .toString()
    }

    override fun fetchMedia(url: String, language: String?): MediaResult {
        val apiUrl = buildApiUrl(url)

        // This is set before the API call so that request carries the video page as Referer.
        client.extraHeaders.put("Referer", url)
        val response = client.get(apiUrl)

        // The cookie is read from the headers before the body is consumed, and a response with no
        // video_key cookie makes first() throw NoSuchElementException.
        val videoKey = extractVideoKey(response)
        val text = response.body?.string() ?: throw IOException()
        val json = JSONObject(text)
        return parseVideos(url, videoKey, json)
    }

    // The stream URLs require the "video_key" cookie set by the API response
    private fun extractVideoKey(response: Response): String {
        val cookies = response.headers("Set-Cookie")
        return cookies
            .mapNotNull(Patterns.cookiePattern::find)
            .filter { it.groupValue(1).equals("video_key", true) }
            .mapNotNull { it.groupValue(2) }
            .first()
    }

    private fun parseVideos(url: String, key: String, json: JSONObject): MediaResult {
        val videos = json.getJSONArray("videos")
        return videos.asSequence<JSONObject>().mapTry { buildVimedia(url, key, it) }.toResult()
    }

    private fun buildVimedia(url: String, key: String, json: JSONObject): Vimedia {
        return Vimedia(json.getString("url"), url).apply {
            subtitle = json.getString("key")
            addHeader("Cookie", "video_key=$key")
            addHeader("Referer", url)
            addHeader("User-Agent", userAgent)
        }
    }
}
