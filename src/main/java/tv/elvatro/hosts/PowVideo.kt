/*
 * Extracts stream URLs from the hosts named in the pattern in two network steps. fetchHtml takes
 * an id from the URL, loads the preview page in a TimedWebFetcher, and uses the text that fetcher
 * returns as the Cookie header for an Rx fetch of the iframe page, whose HTML goes to loadHtml.
 * The injected script reports window.sources, which onDataReceived wraps before the base class
 * parses it. The web client keeps its header map between calls, and release tears down both the
 * subscription and the fetcher.
 */
package tv.elvatro.hosts

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.util.concurrent.TimeUnit
import st.lowlevel.framework.extensions.applySchedulers
import garnorix.extractors.SingleResultExtractor
import garnorix.extractors.ScriptExtractor.LoadTiming
import app.extensions.wwwPattern
import garnorix.models.MediaResult as Viresult
import app.useragent.UserAgentProvider
import app.web.HttpClient as WebClient
import app.webfetch.TimedWebFetcher
import tv.elvatro.util.UrlUtils

class PowVideo : SingleResultExtractor() {
    private var loader: TimedWebFetcher? = null
    private var subscription: Disposable? = null
    private val webClient by lazy { WebClient(UserAgentProvider.getSanitizedUserAgent()) }
    override fun loadTiming() = LoadTiming.AT_END

    companion object {

        @JvmStatic
        fun canParse(url: String): Boolean = Patterns2.pattern.matches(url)
    }

    private fun extractId(url: String): String? {
        // Group 1 is the id after an optional embed- prefix, so powvideo.net/embed-abc123 gives
        // abc123; null when nothing matches.
        return Patterns2.pattern.find(url)?.groupValues?.getOrNull(1)
    }

    // Script that hands window.sources to the named JavaScript interface
    override fun buildScript(name: String): String {
        return "${name}.a(JSON.stringify(window.sources));"
    }

    override fun onDataReceived(url: String, data: String) {
        // Wraps the raw array, so [ ... ] becomes { "sources": [ ... ] } and the payload is a JSON
        // object with a sources key.
        super.onDataReceived(url, "{ \"sources\": $data }")
    }

    override fun release() {
        super.release()
        subscription?.dispose()
        loader?.release()
        loader = null
    }

    private fun fetchWithReferer(url: String, referer: String) {
        webClient.extraHeaders["Referer"] = referer

        val single = Single.just(url)
            .map { webClient.get(it) }
            .map { it.body?.string() ?: throw IOException() }

        // A missing body throws IOException inside the chain, so it reaches onError instead of
        // loadHtml.
        subscription = single
            .applySchedulers()
            .subscribe({ html -> loadHtml(url, html) }, { e -> onError(e) })
    }

    private fun startFetch(url: String, callback: ((String) -> Unit)) {
        // Releases any earlier fetcher first, so loader holds only one at a time.
        loader?.release()
        loader = TimedWebFetcher(context).apply {
            // A null page result becomes an empty string, so the callback always gets a non-null
            // value.
            setCallback { callback(it.orEmpty()) }
            setTimeout(15, TimeUnit.SECONDS)
            loadUrl(url, null)
        }
    }

    // The preview page is loaded first; the value it yields is sent as the
    // Cookie header when the player page is fetched.
    override fun fetchHtml(url: String, token: String?) {
        val id = extractId(url)

        if (id != null) {
            val mainUrl = "https://powvldeo.net/iframe-$id-954x562.html"
            val backUrl = "https://powvldeo.net/preview-$id-954x562.html"

            startFetch(backUrl) { html ->
                webClient.extraHeaders["Cookie"] = html

                fetchWithReferer(mainUrl, backUrl)
            }
        } else {
            onFailed()
        }
    }

    override fun onResultReady(result: Viresult, url: String) {
        result.media.forEach { vimedia ->
            vimedia.subtitle = UrlUtils.getUrlExtension(vimedia.url)?.uppercase()
            vimedia.addHeader("Referer", url)
            vimedia.addHeader("User-Agent", userAgent)
        }
    }

    private object Patterns2 {
        val pattern = Regex.wwwPattern("(?:povvideo|povw1deo|povwideo|powvideo|powvldeo)\\.[a-z]+/(?:embed-)?([0-9a-zA-Z]+).*")
    }

}
