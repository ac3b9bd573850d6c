/*
 * Resolves a FilmOn channel export link into playable streams: canParse screens URLs with the
 * channel pattern, then fetchMedia reads the channel_id query parameter, requests that channel's
 * JSON from the api-v2 endpoint, and turns each entry of data.streams into a Vimedia through
 * parseStream.
 */
package tv.elvatro.hosts

import app.base.BaseMediaFinder
import app.extensions.wwwPattern
import java.io.IOException
import org.json.JSONObject
import st.lowlevel.framework.extensions.iterator
import st.lowlevel.framework.extensions.mapTry
import st.lowlevel.framework.extensions.toUri
import garnorix.models.MediaResult
import garnorix.models.Vimedia

class FilmOnResolver: BaseMediaFinder() {

    companion object {

        @JvmStatic
        fun canParse(url: String): Boolean {
            return Patterns.channelPattern.containsMatchIn(url)
        }
    }

    object Patterns {

        val channelPattern = Regex.wwwPattern("filmon\\.(com|tv)/tv/channel/export(.+)")
    }

    private fun extractChannelId(url: String): String {
        // A URL with no channel_id parameter throws a bare Exception here, so fetchMedia fails
        // before any request is made.
        return url.toUri().getQueryParameter("channel_id") ?: throw Exception()
    }

    override fun fetchMedia(url: String, language: String?): MediaResult {
        val channelId = extractChannelId(url)
        val apiEndpoint = "https://www.filmon.com/api-v2/channel/$channelId"
        val response = client.get(apiEndpoint)
        val text = response.body?.string() ?: throw IOException()
        val json = JSONObject(text).getJSONObject("data")
        val streams = json.getJSONArray("streams")
        // Each stream goes through mapTry with the export page URL as referer, and parseStream
        // throws when an entry lacks a quality or url key.
        val medias = streams.iterator<JSONObject>().asSequence().mapTry { parseStream(url, it) }.toList()
        return MediaResult(medias)
    }

    private fun parseStream(referer: String, json: JSONObject): Vimedia {
        // Surrounding whitespace is trimmed from quality before it becomes the Vimedia's third
        // argument.
        val quality = json.getString("quality").trim()
        val link = json.getString("url")
        return Vimedia(link, referer, quality)
    }
}
