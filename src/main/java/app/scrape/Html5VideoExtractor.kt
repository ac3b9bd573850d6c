/*
 * Extracts media from HTML5 audio and video elements. Jsoup parses the page, and elements are
 * selected with a tag list built from the two flags. Each element yields either its own src or one
 * Vimedia per nested source child.
 */
package app.scrape

import app.extensions.resolveUrl
import app.extensions.toResult
import app.scrape.base.BaseExtractor
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import st.lowlevel.framework.extensions.mapTryToList
import garnorix.models.MediaResult
import garnorix.models.Vimedia

class Html5VideoExtractor : BaseExtractor<Element>() {
  var videoEnabled = true
  var audioEnabled = false

  private fun buildVimedia(url: String, element: Element): Vimedia {
    val label = element.attr("label")
    val src = element.attr("src")
    // require throws on an empty src or a blob: URL.
    require(src.isNotEmpty() && !src.startsWith("blob:"))
    // A missing label falls back to the raw, unresolved src.
    return Vimedia(src.resolveUrl(url), url, label.ifEmpty { src })
  }

  private fun buildSelector(): String {
    return mutableListOf<String>().apply {
      if (audioEnabled) add("audio")
      if (videoEnabled) add("video")
    }.joinToString(",")
  }

  override fun findItems(html: String): Sequence<Element> {
    return Jsoup.parse(html).let(::selectItems)
  }

  fun selectItems(root: Element): Sequence<Element> {
    val query = buildSelector()
    // With both flags false the selector is empty, so nothing is selected.
    if (query.isEmpty()) return emptySequence()
    return root.select(query).asSequence()
  }

  override fun buildMedia(url: String, item: Element): MediaResult {
    val sources = item.select("source")
    // A nested source tag takes precedence over the element's own src attribute.
    if (sources.isEmpty()) return MediaResult.ofMedia(buildVimedia(url, item))
    return sources.mapTryToList { source -> buildVimedia(url, source) }.toResult()
  }
}
