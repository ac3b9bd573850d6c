/*
 * Finds jwplayer(...).setup({...}) calls in page HTML and parses the first brace-delimited
 * argument as JSON. Each setup object is then handed to JwSetupParser together with the page URL,
 * which builds the media.
 */
package app.scrape

import app.scrape.base.BaseExtractor
import app.scrape.jw.JwSetupParser
import app.scrape2.JsonUtils
import org.json.JSONObject
import st.lowlevel.framework.extensions.groupValue
import st.lowlevel.framework.extensions.mapTry
import garnorix.models.MediaResult

object JwPlayerExtractor : BaseExtractor<JSONObject>() {
  private val SETUP_PATTERN = "jwplayer\\s*\\(.+?\\).*?\\.setup\\s*\\(.*?(\\{.+?\\})\\s*\\);"
      .toRegex(RegexOption.DOT_MATCHES_ALL)

  override fun findItems(html: String): Sequence<JSONObject> {
    return SETUP_PATTERN.findAll(html).mapNotNull { m -> m.groupValue(1) }.mapTry(JsonUtils::toJsonObject)
  }

  override fun buildMedia(url: String, item: JSONObject): MediaResult {
    return JwSetupParser(url, item).buildResult()
  }
}
