/*
 * Runs a two-step extraction: subclasses find raw items in the HTML, and each item is turned into
 * a MediaResult.
 */
package app.scrape.base

import st.lowlevel.framework.extensions.mapTryToList
import garnorix.models.MediaResult

abstract class BaseExtractor<T : Any> {
  abstract fun findItems(html: String): Sequence<T>

  abstract fun buildMedia(url: String, item: T): MediaResult

  fun extract(url: String, html: String): MediaResult {
    return extractAll(url, findItems(html).toList())
  }

  fun extractAll(url: String, item: List<T>): MediaResult {
    // An empty item list makes reduce throw. Otherwise all results are merged into the first one,
    // which is mutated.
    return item.mapTryToList { child -> buildMedia(url, child) }.reduce { r1, r2 -> r1.apply { merge(r2) } }
  }
}
