/*
 * Takes the first URL found by either pattern, resolves it against the page URL and wraps it in a
 * Vimedia result.
 */
package app.hosts.resolvers

import app.extensions.jsonKeyPattern
import app.extensions.resolveUrl
import app.hosts.api.Resolver
import st.lowlevel.framework.extensions.groupValue
import garnorix.models.MediaResult
import garnorix.models.Vimedia
import garnorix.models.WebPage

object DivxResolver : Resolver {

    /**
     * Tried in order, a src after type video/divx, then a file key; first() throws if neither
     * matches.
     */
    private val divxPattern = sequenceOf(
        Regex("type=\"video/divx\"\\s*src=\"(.+?)\""),
        Regex.jsonKeyPattern("file"))

    override fun resolve(page: WebPage): MediaResult {
        val url = divxPattern
            .mapNotNull { it.find(page.decodedHtml) }
            .mapNotNull { it.groupValue(1) }
            .first()
            .resolveUrl(page.url)
        return Vimedia(url, page.url).toResult()
    }
}
