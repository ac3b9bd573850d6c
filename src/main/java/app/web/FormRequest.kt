/*
 * Collects a form's target, method and ordered parameters and turns them into an OkHttp request,
 * which execute hands to an HttpClient. The fetch methods then read the response body as text or
 * as a parsed Document.
 */
package app.web

import app.extensions.toFormBody
import app.extensions.toUriBuilder
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import st.lowlevel.framework.extensions.toUri
import java.io.IOException

/**
 * Composes an HTML form into a request.
 *
 * When [pageUrl] is set, `Origin` and `Referer` headers derived from it are
 * added to the request.
 */
class FormRequest(
    private var action: String,
    private var pageUrl: String? = null,
    private var method: Method = Method.GET
) {

    /**
     * Holds at most one entry per name, because addParam removes earlier entries first, so a
     * replaced parameter moves to the end.
     */
    private val params = mutableListOf<NameValueMap>()

    val url: String
        get() = action.toUriBuilder()
            .let { builder ->
                params.forEach { builder.appendQueryParameter(it.name, it.value) }
                builder
            }
            .toString()

    val httpUrl: Request
        get() = when (method) {
            Method.GET -> Request.Builder().url(url)
            // POST sends the parameters as a form body to the bare action, whereas GET uses url
            // with the parameters appended as query parameters.
            Method.POST -> Request.Builder().post(params.toFormBody()).url(action)
        }.apply {
            pageUrl?.let {
                addHeader("Origin", originOf(it))
                addHeader("Referer", it)
            }
        }.build()

    fun addParam(name: String, value: String) {
        removeParam(name)
        params.add(NameValueMap(name, value))
    }

    fun removeParam(name: String) {
        params.removeAll { it.name == name }
    }

    fun execute(client: HttpClient): Response = client.execute(httpUrl)

    @Throws(IOException::class)
    fun fetchDocument(client: HttpClient): Document {
        val response = execute(client)
        val text = response.body?.string() ?: throw IOException()
        // The final request URL, after any redirects, becomes the document's base URI for
        // resolving relative links.
        return Jsoup.parse(text, response.request.url.toString())
    }

    @Throws(IOException::class)
    fun fetchText(client: HttpClient): String {
        val text = execute(client).body?.string() ?: throw IOException()
        return text
    }

    private fun originOf(url: String): String {
        val uri = url.toUri()
        val port = uri.port.takeIf { it != -1 && it != HttpUrl.defaultPort(uri.scheme.orEmpty()) }
        return "${uri.scheme}://${uri.host}" + if (port != null) ":$port" else ""
    }

    enum class Method { GET, POST }
}
