/*
 * Base for hosts that fetch pages through a WebLoader helper rather than a WebView: the helper is
 * built lazily, given this host's user agent before each load, and released with the host.
 */
package garnorix.bases.webkit

import android.content.Context
import app.base.BaseHost
import media.web.WebLoader
import app.useragent.UserAgentProvider

abstract class WebHelperHost<T: WebLoader<*>>(
        private val userAgent: String = UserAgentProvider.getSanitizedUserAgent()
): BaseHost() {
    private val helper by lazy {
        createHelper(getContext())
    }

    protected abstract fun createHelper(context: Context): T
    protected abstract fun loadHelper(helper: T, url: String, referer: String?)

    override fun fetchHtml(url: String, referer: String?) {
        helper.userAgent = userAgent
        loadHelper(helper, url, referer)
    }

    override fun release() {
        super.release()
        helper.release()
    }
}
