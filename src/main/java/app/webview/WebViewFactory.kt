/*
 * Builds ScriptWebViews configured for background script work. The view skips drawing, images are
 * neither fetched nor loaded, and JavaScript, DOM and database storage are enabled. The user agent
 * comes from UserAgentProvider. createWindowWebView adds BlockingChromeClient and multi-window
 * support.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import app.useragent.UserAgentProvider

object WebViewFactory {

    @SuppressLint("SetJavaScriptEnabled")
    fun createWebView(context: Context): ScriptWebView {
        val webView = ScriptWebView(context).apply {
            setWillNotDraw(true)

            settings.apply {
                allowContentAccess = false
                blockNetworkImage = true
                databaseEnabled = true
                domStorageEnabled = true
                javaScriptEnabled = true
                userAgentString = UserAgentProvider.getSanitizedUserAgent()
                javaScriptCanOpenWindowsAutomatically = false
                loadsImagesAutomatically = false

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Lets pages load content over mixed secure and insecure connections; this
                    // setting exists only from Lollipop on.
                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                }
            }
        }

        return webView
    }

    fun createWindowWebView(context: Context) = createWebView(context).apply {
        webChromeClient = BlockingChromeClient()
        settings.setSupportMultipleWindows(true)
    }
}
