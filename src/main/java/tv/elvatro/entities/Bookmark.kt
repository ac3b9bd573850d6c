/*
 * Persists a bookmarked URL with an optional title as an ObjectBox entity; date defaults to when
 * the object is built, and toString prefers the title over the URL.
 */
package tv.elvatro.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

@Entity
class Bookmark {
    @Id
    @JvmField
    var id: Long = 0

    @JvmField
    var date = Date()
    @JvmField
    var url = ""
    @JvmField
    var title: String? = null

    @Suppress("unused")
    constructor()

    constructor(url: String, title: String) {
        this.title = title
        this.url = url
    }

    override fun toString(): String {
        return title ?: url
    }
}
