/*
 * Pulls the source list of the first video.js player on a page. The script runs after page load
 * and sends the player's cached sources as JSON through the bridge; each entry becomes a Vimedia,
 * all joined into one MediaResult.
 */
package garnorix.extractors

import org.json.JSONArray
import org.json.JSONObject
import st.lowlevel.framework.extensions.mapTry
import app.json.JsonArrayIterator
import garnorix.models.MediaResult
import garnorix.models.Vimedia
import app.scrape2.UrlUtils

abstract class ArrayResultExtractor: ScriptExtractor() {
    protected open fun onResultReady(result: MediaResult, url: String) {}

    override fun loadTiming() = LoadTiming.AT_END

    override fun buildScript(interfaceName: String) =
        "var key = Object.keys(videojs.players)[0];%s.a(JSON.stringify(videojs.players[key].cache_.sources));".format(interfaceName)

    protected fun createMedia(url: String, jo: JSONObject): Vimedia {
        val file = jo.getString("src")
        // Resolved against the page URL, which also goes into Vimedia as its second argument.
        return Vimedia(UrlUtils.resolveUrl(url, file), url)
    }

    override fun onDataReceived(url: String, data: String) {
        // A malformed array goes to onError; onResultReady runs before onResult so subclasses see
        // the result first.
        runCatching {
            val ja = JSONArray(data)
            val media = JsonArrayIterator<JSONObject>(ja).asSequence().mapTry { createMedia(url, it) }.toList()
            val result = MediaResult(media)
            onResultReady(result, url)
            onResult(result)
        }.onFailure { onError(it) }
    }
}
