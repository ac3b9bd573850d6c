/*
 * Builds a Station whose url and name are both the trimmed url; the given name becomes the trimmed
 * subtitle.
 */
package tv.elvatro.models.factories

import tv.elvatro.models.Station

object StationFactory {

    @JvmStatic
    fun create(url: String, name: String?, host: Boolean?): Station {
        return Station().apply {
            this.host = host
            this.url = url.trim()
            this.name = url.trim()
            this.subtitle = name?.trim()
        }
    }
}
