/*
 * Fetches a page's HTML through ScriptWebFetcher and turns it into a MediaResult. loadHelper sets
 * the delay and callback before loading; onHtmlResult reports failure on null or empty HTML,
 * otherwise parses on the IO dispatcher and delivers on Main.
 */
package garnorix.bases.webkit

import android.content.Context
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.webfetch.ScriptWebFetcher
import garnorix.models.MediaResult

abstract class WebHtmlFetcherHost: WebHelperHost<ScriptWebFetcher>() {
    /**
     * Routes any exception thrown by parseHtml or onResult inside the coroutine to onError.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        onError(exception)
    }

    /**
     * Holds only the latest parse coroutine, which release cancels.
     */
    private var job: Job? = null

    /**
     * Zero by default; passed to the fetcher as its delay on every load.
     */
    protected open fun getFetchDelay(): Long = 0

    protected abstract fun parseHtml(url: String, html: String): MediaResult

    override fun createHelper(context: Context) = ScriptWebFetcher(context)

    open override fun loadHelper(helper: ScriptWebFetcher, url: String, referer: String?) {
        helper.delay = getFetchDelay()
        helper.setCallback { html -> onHtmlResult(url, html) }
        helper.loadUrl(url, referer)
    }

    override fun release() {
        super.release()
        job?.cancel()
    }

    protected open fun onHtmlResult(url: String, html: String?) {
        if (html.isNullOrEmpty()) {
            onFailed()
        } else {
            job = GlobalScope.launch(Dispatchers.Main + exceptionHandler) {
                val result = withContext(Dispatchers.IO) {
                    parseHtml(url, html)
                }
                onResult(result)
            }
        }
    }
}
