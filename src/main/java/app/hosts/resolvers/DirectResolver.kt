/*
 * Resolves a page by running a new Html5VideoExtractor, with audio and video both enabled, over
 * its decoded HTML.
 */
package app.hosts.resolvers

import app.hosts.api.Resolver
import app.scrape.Html5VideoExtractor
import garnorix.models.MediaResult
import garnorix.models.WebPage

object DirectResolver : Resolver {

    override fun resolve(page: WebPage): MediaResult {
        return Html5VideoExtractor().apply {
            audioEnabled = true
            videoEnabled = true
        }.extract(page.url, page.decodedHtml)
    }
}
