/*
 * Refetches GET document requests with OkHttp, lets the HTML handlers edit the parsed page in list
 * order, and returns the rewritten HTML as a WebView response with the fetched headers. Redirect
 * and unsuccessful responses, unparsable bodies and any exception give null.
 */
package tv.elvatro.useragent.remote

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceResponse
import app.web.InterceptedRequest
import app.web.ResponseFactory
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Response
import org.jsoup.Jsoup
import st.lowlevel.framework.extensions.putIfAbsent
import tv.elvatro.extensions.toRequest
import tv.elvatro.useragent.handlers.ScriptInjectHandler
import tv.elvatro.useragent.handlers.TeleriumEmbedHandler
import tv.elvatro.useragent.parser.ParserType
import java.io.IOException

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
object RemoteFetcher : ParserType {

    /**
     * Redirects are not followed, so a 3xx reaches fetchResponse, which returns null instead of
     * serving the target page.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .followRedirects(false)
            .followSslRedirects(false)
            .build()
    }

    private val documentHandlers = listOf(
        ScriptInjectHandler,
        TeleriumEmbedHandler
    )

    /**
     * For a repeated header, Headers[name] gives only the last value, so the earlier ones are
     * dropped.
     */
    private val Headers.headerMap: Map<String, String>
        get() {
            return mutableMapOf<String, String>().apply {
                for (name in names()) {
                    val value = this@headerMap[name]
                    putIfAbsent(name, value, true)
                }
            }
        }

    fun fetchResponse(request: InterceptedRequest): WebResourceResponse? {
        return try {
            val okRequest = request.toRequest()
            val okResponse = okHttpClient.newCall(okRequest).execute()

            if (!okResponse.isRedirect && okResponse.isSuccessful) {
                val body = applyHandlers(request, okResponse)

                if (body != null) {
                    // Taken from Content-Type; e.g. text/html without a charset falls back to
                    // UTF-8.
                    val encoding = okResponse.body?.contentType()
                        ?.charset()
                        ?.name()
                        ?: Charsets.UTF_8.name()

                    ResponseFactory.fromText("text/html", encoding, body).apply {
                        setResponseHeaders(okResponse.headers.headerMap)
                    }
                } else {
                    null
                }
            } else {
                // The unused response is closed to release its connection.
                okResponse.close()
                null
            }
        } catch (ex: Exception) {
            null
        }
    }

    override fun canHandle(request: InterceptedRequest): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            request.method == "GET" && request.isDocumentRequest()
        } else {
            false
        }
    }

    private fun applyHandlers(request: InterceptedRequest, response: Response): String? {
        val document = try {
            // A missing body becomes an IOException so the catch below turns it into a null
            // document.
            val html = response.body?.string() ?: throw IOException()
            val url = response.request.url.toString()
            // The final request URL is the base for resolving relative links.
            Jsoup.parse(html, url)
        } catch (ex: Exception) {
            null
        }

        // A null document makes fetchResponse return null.
        return document?.let {
            documentHandlers
                .filter { it.accepts(request) }
                .forEach { it.parse(request, document) }
            document.outerHtml()
        }
    }
}
