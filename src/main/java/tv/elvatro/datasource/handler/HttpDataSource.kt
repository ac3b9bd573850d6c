/*
 * Downloads a Uri with OkHttp through HttpClient, forcing a network fetch instead of a cached
 * response. The request, client and response are lazy and cached. The call runs once, on the first
 * use of source, contentType or name, and all of them share that one response.
 */
package tv.elvatro.datasource.handler

import android.content.Context
import android.net.Uri
import okhttp3.CacheControl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import tv.elvatro.datasource.UriDataSource
import tv.elvatro.extensions.filename
import tv.elvatro.extensions.hasScheme
import app.web.HttpClient
import java.io.IOException

open class HttpDataSource(context: Context, uri: Uri) : UriDataSource(context, uri) {

    /**
     * Built from url on first use, so subclasses that reassign url in init send the new address.
     */
    private val request: Request by lazy {
        Request.Builder()
            .cacheControl(CacheControl.FORCE_NETWORK)
            .get()
            .url(url)
            .build()
    }

    private val response: Response by lazy {
        webClient.execute(request)
    }

    /**
     * A response without a body becomes an IOException.
     */
    private val responseBody: ResponseBody
        get() = response.body ?: throw IOException()

    private val webClient: HttpClient by lazy {
        HttpClient()
    }

    override val source: BufferedSource
        get() = responseBody.source()

    fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override val name: String
        get() = response.filename ?: super.name

    companion object {
        @JvmStatic
        fun isUriSupported(uri: Uri): Boolean = uri.hasScheme("http")
    }
}
