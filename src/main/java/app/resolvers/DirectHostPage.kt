/*
 * Resolves a page by handing it unchanged to the host registry, without any extra fetching.
 */
package app.resolvers

import app.hosts.HostRegistry
import app.resolver.BaseResolver
import garnorix.models.MediaResult
import garnorix.models.WebPage

class DirectHostPage(page: WebPage) : BaseResolver(page) {

    override fun fetchMedia(): MediaResult {
        return HostRegistry.resolve(page)
    }
}
