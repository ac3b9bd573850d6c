/*
 * Resolves openload and oload embed or file pages by rendering them in a scripted web view.
 * loadHelper downloads the HTML off the main thread with its own client, then hands it to Helper
 * on the main thread. Helper's script clicks the video overlay and returns the page markup.
 * onHtmlResult passes that markup on, and parseHtml extracts the HTML5 video from it. The pending
 * download is held in subscription so that release can cancel it.
 */
package tv.elvatro.hosts

import android.content.Context
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import st.lowlevel.framework.extensions.ioToMain
import garnorix.bases.webkit.WebHtmlFetcherHost
import app.extensions.wwwPattern
import garnorix.models.MediaResult as Viresult
import app.scrape.Html5VideoExtractor
import app.web.HttpClient as WebClient
import app.webfetch.ScriptWebFetcher
import java.io.IOException

class OpenloadResolver : WebHtmlFetcherHost() {

    /**
     * Set by loadHelper and disposed in release; null until the first load.
     */
    private var subscription: Disposable? = null

    /**
     * Created on first use, so an instance that never loads never builds a client.
     */
    private val client by lazy {
        WebClient()
    }

    override fun release() {
        super.release()
        // Disposing stops a download that is still in flight from reaching loadWithHelper.
        subscription?.dispose()
    }

    override fun parseHtml(url: String, html: String): Viresult {
        return Html5VideoExtractor().extract(url, html)
    }

    override fun createHelper(context: Context): ScriptWebFetcher {
        return Helper(context)
    }

    /**
     * The page HTML is fetched with the separate WebClient. Any error, including a missing body,
     * is passed to onError.
     */
    override fun loadHelper(helper: ScriptWebFetcher, url: String, extra: String?) {
        subscription = Single.just(url)
            .map { client.get(it) }
            .map { it.body?.string() ?: throw IOException() }
            .ioToMain()
            .subscribe({
                loadWithHelper(helper, it, url)
            }, this::onError)
    }

    private fun loadWithHelper(helper: ScriptWebFetcher, html: String, url: String) {
        helper.setCallback { result ->
            onHtmlResult(url, result)
        }
        helper.loadHtml(html, url)
    }

    // Clicks the video overlay and returns the resulting page HTML
    private class Helper(context: Context) : ScriptWebFetcher(context) {
        override val script: String get() {
            // Relies on a global $ supplied by the loaded page; the returned outerHTML becomes the
            // callback result.
            return "(function() {\$('#videooverlay').click();return document.documentElement.outerHTML;})()"
        }
    }

    object Patterns2 {
        /**
         * Matches e.g. openload.co/embed/abc, openload.io/f/abc and oload.stream/f/abc.
         */
        val openloadPattern: Regex = Regex.wwwPattern("(openload\\.(co|io)|oload\\.stream)/(embed|f)/.+")
    }

    companion object {
        @JvmStatic
        fun canParse(url: String): Boolean {
            return Patterns2.openloadPattern.matches(url)
        }
    }
}
