/*
 * Reads the device's default WebView user-agent, using the static WebSettings call on API 17 and
 * above.
 */
package app.useragent.webview

import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import app.useragent.source.UserAgentStrategy

object WebSettingsUserAgent : UserAgentStrategy() {

    override fun readUserAgent(context: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WebSettings.getDefaultUserAgent(context)
        } else {
            // Older platforms: create WebSettings through its declared (Context, WebView) constructor.
            @Suppress("SpellCheckingInspection")
            val ctor = WebSettings::class.java.getDeclaredConstructor(Context::class.java, WebView::class.java)
            // Forcing accessibility lets newInstance call the declared constructor even if it is
            // not public; a null WebView is passed, and any failure becomes null in
            // UserAgentStrategy.
            ctor.isAccessible = true

            ctor.newInstance(context, null).userAgentString
        }
    }
}
