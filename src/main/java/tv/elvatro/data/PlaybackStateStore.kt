/*
 * Stores and looks up saved playback positions keyed by URL in an ObjectBox box, which is opened
 * lazily on first use.
 */
package tv.elvatro.data

import io.objectbox.query.Query
import tv.elvatro.entities.PlaybackState
import tv.elvatro.entities.PlaybackStateEntityInfo

object PlaybackStateStore {

    private val BOX by lazy { BoxStoreHolder.getBox(PlaybackState::class) }

    fun savePlaybackState(url: String, position: Long) {
        BOX.put(PlaybackState(url, position))
    }

    fun queryByUrl(url: String): Query<PlaybackState> {
        return BOX.query()
                .equal(PlaybackStateEntityInfo.urlProperty, url)
                .build()
    }

    fun removeByUrl(url: String) {
        // Deletes every row whose url matches.
        queryByUrl(url).remove()
    }

    fun findByUrl(url: String?): PlaybackState? {
        // Null and empty URLs both return null without running a query.
        val link = url?.takeIf { it.isNotEmpty() }
        return if (link != null) {
            queryByUrl(link).findFirst()
        } else {
            null
        }
    }
}
