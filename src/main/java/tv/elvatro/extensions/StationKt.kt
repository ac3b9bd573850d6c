/*
 * Loads a station into a host by passing its URL and referer.
 */
package tv.elvatro.extensions

import app.base.BaseHost
import tv.elvatro.models.Station

fun BaseHost.load(station: Station): Boolean {
    val url = station.url
    val referer = station.referer
    return load(url, referer)
}
