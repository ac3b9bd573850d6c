/*
 * Runs three extractors on the page and merges their successful results into one, after dropping
 * any media whose URL fails a scheme-and-path check.
 */
package app.hosts.resolvers

import app.hosts.api.Resolver
import app.scrape.ClapprExtractor
import app.scrape.FlowPlayerExtractor
import app.scrape.JwPlayerExtractor
import app.scrape.base.BaseExtractor
import org.json.JSONObject
import st.lowlevel.framework.extensions.mapTry
import garnorix.models.MediaResult
import garnorix.models.Vimedia
import garnorix.models.WebPage

object CompositeResolver : Resolver {

    private val resolvers: List<BaseExtractor<JSONObject>> = listOf(ClapprExtractor, FlowPlayerExtractor, JwPlayerExtractor)
    private val urlPattern = Regex("(http|rtmp).*?://.+?/.+")

    /**
     * With no successful result, reduce throws UnsupportedOperationException.
     */
    override fun resolve(page: WebPage): MediaResult {
        // Successful results are merged into the first one
        return resolvers
            .asSequence()
            .mapTry { it.extract(page.url, page.decodedHtml) }
            .onEach { it.stripRejectedLinks() }
            .filter { it.isSuccess }
            .reduce { all, result ->
                all.apply { all.merge(result) }
            }
    }

    private fun Vimedia.matchesUrlPattern(): Boolean {
        return urlPattern.matches(url)
    }

    private fun MediaResult.stripRejectedLinks() {
        media.removeAll { !it.matchesUrlPattern() }
    }
}
