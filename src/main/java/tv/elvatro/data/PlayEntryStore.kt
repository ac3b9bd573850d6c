package tv.elvatro.data

import io.objectbox.query.Query

import tv.elvatro.entities.PlayEntry
import tv.elvatro.entities.PlayEntryEntityInfo
import tv.elvatro.models.Station

/**
 * Store de entradas reproduzidas recentemente.
 * Usa ObjectBox para persistência local.
 */
object PlayEntryStore {

    /**
     * Resolved on first use, so BoxStoreHolder.initialize must have run before any call here.
     */
    private val box by lazy { BoxStoreHolder.getBox(PlayEntry::class) }

    fun addEntry(station: Station) {
        box.put(PlayEntry(station))
    }

    fun observeEntries() = query().subscribe()

    /**
     * Sorted on the date property; observeEntries observes this same query.
     */
    fun query(): Query<PlayEntry> {
        return box.query()
            .orderDesc(PlayEntryEntityInfo.dateProperty)
            .build()
    }

    /**
     * Limpa todos os registros
     */
    fun clearEntries() {
        box.removeAll()
    }
}
