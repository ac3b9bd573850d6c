/*
 * Builds an OkHttp request from an intercepted one, copying its headers and setting
 * Accept-Language only when absent.
 */
package tv.elvatro.extensions

import app.web.InterceptedRequest
import okhttp3.Request

fun InterceptedRequest.toRequest() = Request.Builder().also {
    headers.forEach { (key, value) ->
        it.header(key, value)
    }
    if (!headers.containsKey("Accept-Language")) {
        it.setAcceptLanguageHeader()
    }
    it.url(urlString)
}.build()
