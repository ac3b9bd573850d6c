/*
 * Captures a JW Player setup config: the script defines a stub jwplayer whose setup sends its
 * argument as JSON through the bridge, and that JSON is built into a MediaResult.
 */
package garnorix.extractors

import org.json.JSONObject
import garnorix.models.MediaResult
import app.scrape.JwPlayerExtractor

abstract class SingleResultExtractor: ScriptExtractor() {
    protected open fun onResultReady(result: MediaResult, url: String) {}

    override fun buildScript(interfaceName: String) =
        "var jwplayer = function(x) { return { setup: function(j) { %s.a(JSON.stringify(j)); } }; }".format(interfaceName)

    protected fun parseSingle(jo: JSONObject, url: String): MediaResult {
        return JwPlayerExtractor.buildMedia(url, jo)
    }

    override fun onDataReceived(url: String, data: String) {
        // Invalid JSON or a failure in buildMedia goes to onError instead of onResult.
        runCatching {
            val jo = JSONObject(data)
            val result = parseSingle(jo, url)
            onResultReady(result, url)
            onResult(result)
        }.onFailure { onError(it) }
    }
}
