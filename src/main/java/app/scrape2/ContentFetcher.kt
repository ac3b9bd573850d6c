package app.scrape2

import app.extensions.execute
import app.web.HttpClient
import okhttp3.Request
import st.lowlevel.framework.extensions.toUri
import java.io.IOException

object ContentFetcher {
    private fun findQueryParam(client: HttpClient, name: String): String? =
        client.lastUrl?.toUri()?.getQueryParameter(name)?.takeIf { it.isNotEmpty() }

    private fun buildRequest(url: String, referer: String?): Request {
        val builder = Request.Builder()
        if (referer != null) {
            builder.addHeader("Referer", referer)
        }
        builder.url(url)
        return builder.build()
    }

    // If the client ended up on a URL carrying the given query parameter, the page is requested again with that value as referer.
    @JvmStatic
    @Throws(IOException::class)
    fun fetchContent(client: HttpClient, url: String, referer: String?, param: String = "domainprotect"): String {
        // A missing body throws IOException. The first page is read before the last URL is
        // checked, so a request is always made first.
        val content: String = buildRequest(url, referer).execute(client).body?.string() ?: throw IOException()
        val redirectUrl = findQueryParam(client, param)

        // An empty parameter value counts as absent, and the first content is returned.
        if (redirectUrl != null) {
            // The same url is requested again. The parameter value is only used as the Referer.
            return buildRequest(url, redirectUrl).execute(client).body?.string() ?: throw IOException()
        }

        return content
    }
}
