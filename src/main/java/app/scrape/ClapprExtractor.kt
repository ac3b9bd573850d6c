/*
 * Pulls media out of pages that embed a Clappr player. A regex finds each Clappr.Player(...) call
 * and parses its brace-delimited argument as JSON. The "source" field, resolved against the page
 * URL, becomes one Vimedia.
 */
package app.scrape

import app.extensions.resolveUrl
import app.scrape.base.BaseExtractor
import app.scrape2.JsonUtils
import org.json.JSONObject
import st.lowlevel.framework.extensions.groupValue
import st.lowlevel.framework.extensions.mapTry
import garnorix.models.MediaResult
import garnorix.models.Vimedia

/**
 * Partial implementation of Clappr's configuration.
 * Only extracts the source URL.
 */
object ClapprExtractor : BaseExtractor<JSONObject>() {
    /**
     * The lazy {.+?} ends at the first closing brace followed by ");", so a config with nested
     * objects is cut short.
     */
    private val CLAPPR_PATTERN = "Clappr\\.Player\\(.*?(\\{.+?\\})\\);".toRegex(RegexOption.DOT_MATCHES_ALL)

    override fun findItems(html: String): Sequence<JSONObject> {
        return CLAPPR_PATTERN.findAll(html).mapNotNull { m -> m.groupValue(1) }.mapTry(JsonUtils::toJsonObject)
    }

    override fun buildMedia(url: String, item: JSONObject): MediaResult {
        val source = item.getString("source").resolveUrl(url)
        return Vimedia(source, url).toResult()
    }
}
