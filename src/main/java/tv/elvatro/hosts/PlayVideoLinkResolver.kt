/*
 * Resolves moevideo, playreplay and playvideolink video pages through a JSON data endpoint. The id
 * taken from the input is wrapped in a file/flv_link3 request and posted as parameter r. The first
 * link of the first data entry becomes the media, paired with url. resolveLink is protected and
 * takes url and input separately, so a subclass can extract the id from other text while keeping
 * url for the media.
 */
package tv.elvatro.hosts

import org.json.JSONException
import org.json.JSONObject
import st.lowlevel.framework.extensions.group
import app.base.BaseMediaFinder
import app.extensions.wwwPattern
import garnorix.models.Vimedia
import garnorix.models.MediaResult as Viresult
import app.web.NameValueMap
import java.io.IOException

open class PlayVideoLinkResolver : BaseMediaFinder() {

    @Throws(IOException::class, JSONException::class)
    override fun findMedia(url: String, content: String?): Viresult {
        return resolveLink(url, url)
    }

    @Throws(IOException::class, JSONException::class)
    protected fun resolveLink(url: String, input: String): Viresult {
        val id = extractId(input)
        val json = String.format(
            "[[\"file/flv_link3\",[{\"uid\":\"%s\",\"reqid\":\"REQID_PLACEHOLDER\"}]]]",
            id
        )

        // The request JSON is sent as the single parameter r.
        val requestResult = requestJson(json)
        val requestData = requestResult.getJSONArray("data")
        // Only the first data entry and its first link are used; a missing or empty array makes
        // the JSON getters throw JSONException.
        val first = requestData.getJSONObject(0)
        val links = first.getJSONArray("link")

        return Vimedia(links.getString(0), url).apply {
            headers["Range"] = "none"
        }.toResult()
    }

    private fun extractId(url: String): String {
        // Uses find rather than matches, so unlike canParse the id may sit anywhere inside input.
        return Patterns2.pattern.find(url)?.group(4) ?: throw Exception()
    }

    @Throws(IOException::class, JSONException::class)
    private fun requestJson(data: String): JSONObject {
        val body = getHttpClient().post("http://playvideolink.com/data", listOf(
            NameValueMap("r", data)
        )).body
        val string = body?.string() ?: throw IOException()
        return JSONObject(string)
    }

    object Patterns2 {
        /**
         * For example, playvideolink.com/video/ab1.2c matches; the trailing :* also allows colons
         * after the id.
         */
        val pattern: Regex =
            Regex.wwwPattern("(moevideo|playreplay|playvideolink)\\.(com|me|net)/(framevideo|video)/([a-z0-9\\.]+):*")
    }

    companion object {
        @JvmStatic
        fun canParse(url: String): Boolean {
            return Patterns2.pattern.matches(url)
        }
    }
}
