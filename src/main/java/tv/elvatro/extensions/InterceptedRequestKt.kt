package tv.elvatro.extensions

import app.web.InterceptedRequest
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request

/**
 * The same request for OkHttp: URL, method and the WebView's headers.
 */
fun InterceptedRequest.toOkHttpRequest(): Request = Request.Builder()
    .url(urlString)
    .headers(headers.toHeaders())
    .method(method, null)
    .build()
