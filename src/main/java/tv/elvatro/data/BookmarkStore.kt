/*
 * Stores bookmarks in an ObjectBox box fetched lazily from BoxStoreHolder, so the holder must be
 * initialized before first use. Lookups and removal go through an equality query on the url, so
 * removal deletes every bookmark with that url. Null or empty urls are ignored, and hasBookmark
 * returns false for them.
 */
package tv.elvatro.data

import io.objectbox.query.Query

import tv.elvatro.entities.Bookmark
import tv.elvatro.entities.BookmarkEntityInfo

/**
 * Store de Bookmarks.
 * Usa ObjectBox para persistência local.
 */
object BookmarkStore {

    private val box by lazy { BoxStoreHolder.getBox(Bookmark::class) }

    fun addBookmark(url: String, title: String) {
        box.put(Bookmark(url, title))
    }

    fun removeBookmark(url: String?) {
        if (url?.isNotEmpty() == true) queryByUrl(url).remove()
    }

    /**
     * Newest first, by date.
     */
    fun findAll(): List<Bookmark> {
        return box.query()
            .orderDesc(BookmarkEntityInfo.dateProperty)
            .build()
            .find()
    }

    fun queryByUrl(url: String): Query<Bookmark> =
        box.query()
            .equal(BookmarkEntityInfo.urlProperty, url)
            .build()

    fun hasBookmark(url: String?): Boolean {
        if (url?.isNotEmpty() == true) {
            return queryByUrl(url).count() > 0
        }
        return false
    }
}
