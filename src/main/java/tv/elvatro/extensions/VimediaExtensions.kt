/*
 * Null or empty referers leave the media untouched; otherwise sets title and header.
 */
package tv.elvatro.extensions

import garnorix.models.Vimedia

fun Vimedia.setReferer(referer: String?) {
    if (referer.isNullOrEmpty()) {
        return
    }
    title = referer
    addHeader("Referer", referer)
}
