/*
 * Saves a playback position for a URL, with -1 left in place when the no-argument constructor is
 * used.
 */
package tv.elvatro.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class PlaybackState {
    @Id
    @JvmField
    var id: Long = 0

    @JvmField
    var position = -1
    @JvmField
    var url = ""

    @Suppress("unused")
    constructor()

    constructor(url: String, position: Number) {
        // Any Number is narrowed with toInt, so 12.9 is stored as 12.
        this.position = position.toInt()
        this.url = url
    }
}
