/*
 * Resolves a vev.io page URL to playable streams. The last path segment is taken as the video id
 * and posted to the site's serve API with the page as Referer. Each entry of the returned
 * "qualities" object becomes a Vimedia whose quality label is the JSON key. canParse decides which
 * URLs reach fetchMedia.
 */
package tv.elvatro.hosts

import org.json.JSONObject
import st.lowlevel.framework.extensions.mapTry
import st.lowlevel.framework.extensions.toUri
import app.base.BaseMediaFinder
import app.extensions.wwwPattern
import garnorix.models.MediaResult
import garnorix.models.Vimedia
import java.io.IOException

class VevExtractor : BaseMediaFinder() {

    companion object {

        @JvmStatic
        fun canParse(url: String) = VevPatterns.videoIdPattern.matches(url)
    }

    private fun getVideoId(url: String) = url.toUri().lastPathSegment

    public override fun fetchMedia(url: String, iframe: String?): MediaResult {
        // A URL with no path segment yields null and aborts with a bare Exception.
        val videoId = getVideoId(url) ?: throw Exception()
        val apiUrl = "https://vev.io/api/serve/video/$videoId"

        // The header is stored in the client's header map, so it stays set for later requests made
        // through the same client.
        client.extraHeaders["Referer"] = url
        val responseString = client.post(apiUrl).body?.string() ?: throw IOException()
        val respJson = JSONObject(responseString)
        val qualitiesJson = respJson.getJSONObject("qualities")

        val videos = qualitiesJson.keys().asSequence().mapTry {
            buildQualityVimedia(url, qualitiesJson, it)
        }.toList()

        return MediaResult(videos)
    }

    private fun buildQualityVimedia(referer: String, qualitiesJson: JSONObject, quality: String) = Vimedia(
            qualitiesJson.getString(quality),
            referer,
            quality
    )

    object VevPatterns {
        val videoIdPattern = Regex.wwwPattern("vev.io/([0-9a-z]+).*")
    }
}
