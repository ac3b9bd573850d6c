/*
 * Builds an OkHttp form body from name/value pairs; a null list gives an empty body.
 */
package app.extensions

import app.web.NameValueMap
import okhttp3.FormBody

fun List<NameValueMap>?.toFormBody(): FormBody {
    val builder = FormBody.Builder()
    this?.forEach { builder.add(it.name, it.value) }
    return builder.build()
}
