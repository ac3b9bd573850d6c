/*
 * Finds FlowPlayer clip objects in page HTML and parses each one as JSON. Each clip's "url",
 * resolved against the page URL, becomes one Vimedia.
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

object FlowPlayerExtractor : BaseExtractor<JSONObject>() {
  /**
   * The lazy group ends at the first closing brace, so a clip with nested objects is cut short.
   */
  private val CLIP_PATTERN = "flowplayer.+?clip\\s*:\\s*(\\{.+?\\})".toRegex(RegexOption.DOT_MATCHES_ALL)

  override fun findItems(html: String): Sequence<JSONObject> {
    return CLIP_PATTERN.findAll(html).mapNotNull { m -> m.groupValue(1) }.mapTry(JsonUtils::toJsonObject)
  }

  override fun buildMedia(url: String, item: JSONObject): MediaResult {
    val source = item.getString("url").resolveUrl(url)
    return Vimedia(source, url).toResult()
  }
}
