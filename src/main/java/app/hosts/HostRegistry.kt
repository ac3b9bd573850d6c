/*
 * Picks a media result for a page by trying a fixed list of resolvers in order and returning the
 * first result that reports success.
 */
package app.hosts

import app.hosts.resolvers.CompositeResolver
import app.hosts.resolvers.DirectResolver
import app.hosts.resolvers.DivxResolver
import app.hosts.resolvers.EmbeddedLinkResolver
import app.hosts.resolvers.RtmpSwfResolver
import st.lowlevel.framework.extensions.mapTry
import garnorix.models.MediaResult
import garnorix.models.WebPage

object HostRegistry {

    /**
     * Order sets priority, and the catch-all link scan in EmbeddedLinkResolver runs last.
     */
    private val resolvers = listOf(
        CompositeResolver,
        DirectResolver,
        DivxResolver,
        RtmpSwfResolver,
        EmbeddedLinkResolver)

    fun resolve(page: WebPage): MediaResult {
        return resolvers.asSequence()
                .mapTry { it.resolve(page) }
                .filter { it.isSuccess }
                .first()
    }
}
