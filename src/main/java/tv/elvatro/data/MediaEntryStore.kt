/*
 * Persists MediaEntry records in an ObjectBox box fetched lazily from BoxStoreHolder. buildQuery
 * is the shared listing query, which keeps entries with a title and puts the newest lastModified
 * first; findAll and observeAll both use it. Path lookups go through queryByPath, and removal goes
 * by the id that MediaEntry.idFor derives from a path.
 */
package tv.elvatro.data

import io.objectbox.query.QueryBuilder

import java.io.File

import tv.elvatro.entities.MediaEntry
import tv.elvatro.entities.MediaEntryEntityInfo

/**
 * Store de MediaEntry.
 * Usa ObjectBox para persistência local.
 */
object MediaEntryStore {

    private val box by lazy { BoxStoreHolder.getBox(MediaEntry::class) }

    fun addFile(file: File): MediaEntry {
        val entry = MediaEntry(file)
        put(entry)
        return entry
    }

    fun put(entry: MediaEntry) {
        box.put(entry)
    }

    fun findAll(): List<MediaEntry> {
        return buildQuery()
            .build()
            .find()
    }

    fun buildQuery(): QueryBuilder<MediaEntry> {
        return box.query()
            .notNull(MediaEntryEntityInfo.titleProperty)
            .orderDesc(MediaEntryEntityInfo.lastModifiedProperty)
    }

    fun removeByPath(path: String) {
        box.remove(MediaEntry.idFor(path))
    }

    fun hasPath(path: String): Boolean {
        return queryByPath(path)
            .build()
            .count() > 0L
    }

    /**
     * Unlike hasPath, this counts only entries at this path that also have a title.
     */
    fun hasPathMatching(path: String): Boolean {
        return queryByPath(path)
            .notNull(MediaEntryEntityInfo.titleProperty)
            .build()
            .count() > 0L
    }

    fun queryByPath(path: String): QueryBuilder<MediaEntry> {
        return box.query().equal(MediaEntryEntityInfo.pathProperty, path)
    }

    /**
     * Returns a subscription builder for the listing query; callers attach an observer to it to
     * receive results.
     */
    fun observeAll() = buildQuery()
        .build()
        .subscribe()
}
