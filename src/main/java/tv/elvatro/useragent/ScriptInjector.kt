/*
 * Loads a script from an encrypted app asset and runs it in a WebView once a page URL is known,
 * skipping empty URLs and embedded-player URLs.
 */
package tv.elvatro.useragent

import app.webview.ScriptWebView
import tv.elvatro.WiseApplication
import tv.elvatro.fragments.web.AbstractWebFragment
import tv.elvatro.media.PlaybackSource
import tv.elvatro.media.StreamHostFilter
import tv.elvatro.util.EncryptedAssets

object ScriptInjector {

    /**
     * Read on first access and cached; a null result is cached too, so no injection then ever
     * runs.
     */
    val javascript: String? by lazy {
        EncryptedAssets.readEncryptedAsset(WiseApplication.instance, "webview/script.js")
    }

    fun injectFragment(fragment: AbstractWebFragment, url: String) {
        // Fragments without a WebView are skipped.
        val web = fragment.webView ?: return
        injectView(web, url)
    }

    fun injectView(webView: ScriptWebView, url: String?) {
        if (url.isNullOrEmpty()) return

        val javascript = ScriptInjector.javascript

        // Embedded player URLs are left without the script
        if (javascript != null && !StreamHostFilter.matchesUrl(url, PlaybackSource.PLAYER_FROM_EMBED)) {
            webView.evaluateJavascript(javascript)
        }
    }
}
