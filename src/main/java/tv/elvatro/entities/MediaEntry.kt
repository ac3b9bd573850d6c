/*
 * Records a local media file for ObjectBox by path, modification time, title and a duration in
 * milliseconds, and converts it to a File or a Media model. The id is derived from the path, so
 * building an entry for the same path again yields the same id.
 */
package tv.elvatro.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.io.File
import java.util.concurrent.TimeUnit
import tv.elvatro.models.Media

@Entity
class MediaEntry {
    @Id
    @JvmField
    var id: Long = 0

    @JvmField
    var title: String? = null
    @JvmField
    var duration = 0L

    @JvmField
    var path: String
    @JvmField
    var lastModified = 0L

    @Suppress("unused")
    constructor() {
        path = ""
    }

    constructor(file: File) : this(file.path, file.lastModified())

    constructor(path: String, lastModified: Long) {
        this.id = idFor(path)
        this.lastModified = lastModified
        this.path = path
    }

    fun toFile() = File(path)

    fun toMedia(): Media {
        return Media().apply {
            // TimeUnit truncates, so a stored 90500 ms becomes 90 seconds.
            duration = TimeUnit.MILLISECONDS.toSeconds(this@MediaEntry.duration)
            position = id
            name = title
            url = path
            detectAudio()
        }
    }

    companion object {
        fun idFor(path: String): Long = path.hashCode().toLong()
    }
}
