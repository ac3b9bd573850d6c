/*
 * Resolves ok.ru video, live and embed pages while presenting a Chrome user agent. findMedia
 * fetches the page and reads the data-options JSON from the OKVideo module element. It then
 * unwraps flashvars.metadata, which is itself a JSON string. Two extractors run over that metadata
 * in order: first the "videos" list, then the HLS master playlist, and the first result that has
 * media is returned. Each media gets the host name as its title and carries the user agent header.
 */
package tv.elvatro.hosts

import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup
import st.lowlevel.framework.extensions.jsonObjects
import st.lowlevel.framework.extensions.mapTry
import app.base.BaseMediaFinder
import app.extensions.httpPattern
import garnorix.models.Vimedia
import garnorix.models.MediaResult as Viresult
import app.useragent.firefox.ChromeUserAgent
import java.io.IOException

class OkRuResolver : BaseMediaFinder(ChromeUserAgent().buildUserAgent()) {

    override fun findMedia(url: String, content: String?): Viresult {
        val response = getHttpClient().get(url)
        val html = response.body?.string() ?: throw IOException()
        val finalUrl = response.request.url.toString()
        val document = Jsoup.parse(html, finalUrl)
        val metadata = document.selectFirst("[data-module=OKVideo]")
        val options = metadata.attr("data-options")
        val optionsJson = parseMetadata(JSONObject(options))

        // The sequence is lazy, so getStream runs only when getVideos yields no media. first
        // throws NoSuchElementException if neither result has media. An exception thrown by
        // getVideos, such as a missing "videos" array, propagates without getStream being tried.
        return sequenceOf(
            ::getVideos,
            ::getStream
        ).map {
            it.invoke(optionsJson)
        }.first {
            it.hasMedia()
        }
    }

    @Throws(JSONException::class)
    private fun parseMetadata(options: JSONObject): JSONObject {
        val flashVars = options.getJSONObject("flashvars")
        // The metadata value is a string that holds JSON, so it is parsed a second time.
        val metadataStr = flashVars.getString("metadata")
        return JSONObject(metadataStr)
    }

    private fun getVideos(optionsJson: JSONObject): Viresult {
        val videos = optionsJson.getJSONArray("videos")
            .jsonObjects()
            .asSequence()
            .mapTry {
                parseMedia(it)
            }
            .toList()

        return Viresult(videos)
    }

    private fun parseMedia(video: JSONObject): Vimedia {
        return Vimedia(video.getString("url")).apply {
            // optString gives an empty subtitle instead of throwing when an entry has no name.
            subtitle = video.optString("name")
            title = getHostName()
            addHeader("User-Agent", getUserAgent())
        }
    }

    private fun getStream(optionsJson: JSONObject): Viresult {
        return Vimedia(optionsJson.getString("hlsMasterPlaylistUrl")).apply {
            title = getHostName()
            addHeader("User-Agent", getUserAgent())
        }.toResult()
    }

    object Patterns2 {
        /**
         * Any depth of subdomain is accepted, e.g. m.ok.ru/video/123 or ok.ru/videoembed/123.
         */
        val pattern: Regex = Regex.httpPattern("(([^/]+\\.)*)ok\\.ru/(live|video|videoembed)/.+")
    }

    companion object {
        @JvmStatic
        fun canParse(url: String): Boolean {
            return Patterns2.pattern.matches(url)
        }
    }
}
