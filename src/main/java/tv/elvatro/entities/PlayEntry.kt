/*
 * Stores a played station as an ObjectBox entity, copying its host flag, subtitle and URL; the id
 * is the URL's hash code, so the same station URL always maps to the same id.
 */
package tv.elvatro.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date
import tv.elvatro.models.Station

@Entity
class PlayEntry() {
    @Id
    @JvmField
    var id: Long = 0

    @JvmField
    var isHost: Boolean? = null
    @JvmField
    var subtitle: String? = null
    @JvmField
    var date = Date()

    @JvmField
    var url = ""

    constructor(station: Station) : this() {
        id = idFor(station)
        isHost = station.host
        subtitle = station.subtitle
        url = station.url
    }

    companion object {
        fun idFor(station: Station): Long {
            return station.url.hashCode().toLong()
        }
    }

    /**
     * A null and an empty subtitle both count as none.
     */
    fun hasSubtitle(): Boolean {
        return !subtitle.isNullOrEmpty()
    }
}
