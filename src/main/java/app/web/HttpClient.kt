package app.web

import app.extensions.toFormBody
import app.useragent.UserAgentProvider
import app.ssl.TrustAllManager
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.net.CookieManager

/**
 * HTTP client wrapper.
 *
 * Builds an [OkHttpClient] lazily with a cookie jar, redirect following and a
 * network interceptor that records the last requested URL. Subclasses can
 * override [configureBuilder] to customize the client.
 */
open class HttpClient(
    val userAgent: String = UserAgentProvider.getSanitizedUserAgent()
) {

    private val client: OkHttpClient by lazy { buildClient() }
    open val cookieJar: JavaNetCookieJar by lazy { JavaNetCookieJar(CookieManager()) }

    /** URL of the most recent network request. */
    var lastUrl: String? = null

    /** Extra headers added to every request; entries with an empty name or value are skipped. */
    val extraHeaders: MutableMap<String, String> = mutableMapOf()

    /** Records the URL of every network request. */
    private val interceptor = Interceptor { chain ->
        val request = chain.request()
        lastUrl = request.url.toString()
        chain.proceed(request)
    }

    /**
     * Hook for subclasses to customize the client builder. Failures of the
     * default setup are ignored.
     */
    protected open fun configureBuilder(builder: OkHttpClient.Builder) {
        try {
            TrustAllManager.install(builder)
        } catch (e: Exception) {
        }
    }

    protected open fun buildClient(): OkHttpClient = OkHttpClient.Builder()
        .apply {
            cookieJar(cookieJar)
            followRedirects(true)
            addNetworkInterceptor(interceptor)
            configureBuilder(this)
        }
        .build()

    fun get(url: String): Response = execute(Request.Builder().get().url(url).build())

    fun post(url: String, body: List<NameValueMap>? = null): Response {
        val request = Request.Builder().post(body.toFormBody()).url(url).build()
        return execute(request)
    }

    open fun execute(request: Request): Response {
        val effectiveRequest = request.newBuilder().apply {
            extraHeaders.forEach { (k, v) -> if (k.isNotEmpty() && v.isNotEmpty()) addHeader(k, v) }
            addHeader("User-Agent", userAgent)
        }.build()
        return client.newCall(effectiveRequest).execute()
    }

    /**
     * Cookies the jar has stored for [url], in the order OkHttp returned them.
     */
    fun loadCookies(url: String): List<Cookie> {
        val httpUrl = url.toHttpUrlOrNull() ?: return emptyList()
        return cookieJar.loadForRequest(httpUrl)
    }

    /** Cookies rendered as the value of a `Cookie` request header. */
    fun cookieHeader(url: String): String = loadCookies(url)
        .joinToString("; ") { "${it.name}=${it.value}" }

    companion object
}
