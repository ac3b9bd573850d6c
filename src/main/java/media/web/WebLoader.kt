/*
 * Runs a WebView on the main thread and turns its asynchronous outcome into a single result.
 * loadUrl and loadHtml post the load to the main looper and start the timeout, and the first call
 * to complete wins. complete stores the value, opens the latch for await, and posts delivery,
 * which destroys the WebView and then invokes the callback. On timeout the result is null.
 * getAndDestroy blocks for the result and then schedules release.
 */
package media.web

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import st.lowlevel.framework.extensions.putIfAbsent
import app.webview.ScriptWebView as ViWebView
import app.webview.WebViewFactory

abstract class WebLoader<T>(private val context: Context) {
    /**
     * The latch opens once, on the first call to complete.
     */
    private val latch = CountDownLatch(1)

    /**
     * This flag makes later complete calls, including a late timeout, do nothing.
     */
    private var loaded = false
    private var callback: ((T?) -> Unit)? = null

    /**
     * A timeout of 0 means no timeout is scheduled.
     */
    private var timeoutMillis: Long = 0L
    private var result: T? = null
    var userAgent: String? = null
    protected var url: String? = null
        private set

    protected val handler = Handler(Looper.getMainLooper())

    /**
     * The WebView is created on first access, which happens inside posted main-thread runnables.
     */
    private val webViewHolder = lazy { createWebView() }
    protected val webView: ViWebView by webViewHolder

    private val timeoutRunnable = Runnable {
        complete(null)
    }

    protected fun destroyWebView() {
        // This avoids creating a WebView only to destroy it.
        if (!webViewHolder.isInitialized()) return

        try {
            webView.destroy()
        } catch (e: Exception) {
        }
    }

    protected open fun createWebView(): ViWebView {
        val webView = WebViewFactory.createWindowWebView(context)
        webView.settings.apply {
            // A null or empty user agent sets null, which leaves the WebView's default user agent
            // in place.
            userAgentString = this@WebLoader.userAgent?.takeIf { it.isNotEmpty() }
        }
        return webView
    }

    private fun deliver(value: T?) {
        // The WebView is destroyed before the callback sees the value.
        destroyWebView()
        callback?.invoke(value)
    }

    private fun renderHtml(html: String, baseUrl: String?) {
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null)
    }

    open fun loadUrl(url: String, headers: Map<String, String>) {
        webView.loadUrl(url, headers)
    }

    protected open fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

    protected open fun scheduleTimeout() {
        cancelTimeout()

        if (timeoutMillis > 0) {
            // For example, setTimeout(15, SECONDS) stores 15000 ms and fires complete(null) after
            // that delay.
            handler.postDelayed(timeoutRunnable, timeoutMillis)
        }
    }

    fun setCallback(callback: ((T?) -> Unit)?) {
        this.callback = callback
    }

    fun setTimeout(timeout: Long, unit: TimeUnit) {
        this.timeoutMillis = unit.toMillis(timeout)
    }

    @Synchronized
    protected fun complete(value: T?) {
        if (loaded) return

        cancelTimeout()
        loaded = true
        result = value
        latch.countDown()
        handler.post { deliver(value) }
    }

    fun await(timeout: Long, unit: TimeUnit): T? {
        // Whether the wait timed out is ignored; if complete has not run yet, the result is null.
        latch.await(timeout, unit)
        return result
    }

    /**
     * By default this waits the loader's own timeout, and with a timeout of 0 it returns at once.
     */
    fun getAndDestroy(timeout: Long = timeoutMillis, unit: TimeUnit = TimeUnit.MILLISECONDS): T? {
        try {
            return await(timeout, unit)
        } finally {
            // Release is posted whether the wait succeeded, timed out or threw.
            handler.post { release() }
        }
    }

    fun release() {
        cancelTimeout()

        destroyWebView()
    }

    fun loadHtml(html: String, baseUrl: String?) {
        handler.post { renderHtml(html, baseUrl) }
        // url and the timeout are set on the calling thread right away, before the posted load
        // runs.
        this.url = baseUrl
        scheduleTimeout()
    }

    fun loadUrl(url: String, referer: String?) {
        val headers = mutableMapOf<String, String>()

        headers.putIfAbsent("Referer", referer, true)

        handler.post { loadUrl(url, headers) }
        this.url = url
        scheduleTimeout()
    }
}
