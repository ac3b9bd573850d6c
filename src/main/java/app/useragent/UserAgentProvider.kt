package app.useragent

import android.annotation.SuppressLint
import android.os.Build
import app.ApplicationHolder
import app.useragent.source.UserAgentStrategy
import app.useragent.webview.WebSettingsUserAgent
import app.useragent.webview.WebViewUserAgent
import java.util.Locale

/**
 * Provides the user-agent of the device's WebView with the `; wv` marker removed,
 * falling back to a generated stock browser user-agent when none can be read.
 */
object UserAgentProvider {

    /**
     * Generates a user-agent string emulating the stock Android browser
     * for the device's OS version, locale, model and build id.
     */
    @SuppressLint("DefaultLocale")
    private fun buildFallbackAgent(): String {
        // Produces e.g. "Linux; U; Android 9; en-us; <model> Build/<id>".
        val fallbackPlatform = String.format("Linux; U; Android %s; %s-%s; %s Build/%s",
                Build.VERSION.RELEASE,
                Locale.getDefault().language.lowercase(Locale.getDefault()),
                Locale.getDefault().country.lowercase(Locale.getDefault()),
                Build.MODEL,
                Build.ID)

        val fallbackAppleWebKitVersion = "534.30"

        return String.format("Mozilla/5.0 (%s) AppleWebKit/%s (KHTML, like Gecko) Version/4.0 Mobile Safari/%s",
                fallbackPlatform,
                fallbackAppleWebKitVersion,
                fallbackAppleWebKitVersion
        )
    }

    /**
     * Order matters: the first strategy that returns a non-null value wins.
     */
    private val providers: List<UserAgentStrategy> = listOf(
            WebSettingsUserAgent,
            WebViewUserAgent
    )

    @JvmStatic
    fun getUserAgent(): String {
        // Any failure, including an uninitialized application, falls back to the generated agent.
        return try {
            fromProviders()
        } catch (ex: Exception) {
            buildFallbackAgent()
        }
    }

    private fun fromProviders(): String {
        // The sequence is lazy, so a WebView is only created when WebSettings yields null; if both
        // yield null, first() throws and the fallback is used.
        return ApplicationHolder.application?.let { context ->
            providers
                    .asSequence()
                    .mapNotNull { it.getUserAgent(context) }
                    .first()
                    .replace("; wv", "")
        } ?: throw Exception("Garnorix has not been initialized.")
    }

    @JvmStatic
    fun getSanitizedUserAgent(): String {
        return UserAgentBuilder.sanitize(getUserAgent())
    }
}
