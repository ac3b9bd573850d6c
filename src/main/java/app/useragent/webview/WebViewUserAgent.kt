/*
 * Creates a throwaway WebView, captures its settings' user-agent string, then destroys the view
 * before returning it.
 */
package app.useragent.webview

import android.content.Context
import android.webkit.WebView
import app.useragent.source.UserAgentStrategy

/**
 * Reads the user-agent from a temporary [WebView].
 */
object WebViewUserAgent : UserAgentStrategy() {

    override fun readUserAgent(context: Context): String = WebView(context).let { view ->
        view.settings.userAgentString.also { view.destroy() }
    }
}
