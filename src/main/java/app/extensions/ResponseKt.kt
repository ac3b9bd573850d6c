/*
 * Reads an OkHttp response body as text, throwing IOException when there is no body.
 */
@file:JvmName("ResponseKt")

package app.extensions

import java.io.IOException
import okhttp3.Response

fun Response.string(): String {
    return body?.string() ?: throw IOException()
}
