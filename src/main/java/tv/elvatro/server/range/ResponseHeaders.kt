/*
 * Adds a header from any number by its string form.
 */
package tv.elvatro.server.range

import fi.iki.elonen.NanoHTTPD.Response

internal fun Response.addHeader(name: String, value: Number) {
    addHeader(name, value.toString())
}
