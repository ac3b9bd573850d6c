/*
 * Holds a playlist's header attributes and its entries grouped by name, with ungrouped entries
 * under the empty key; groups keep the order in which they first receive an entry. Static helpers
 * tell whether a path or MIME type denotes HLS.
 */
package tv.elvatro.playlist

import app.media.MediaType2
import app.media.MediaTypes

class Playlist {

    private val groups = LinkedHashMap<String, MutableList<RequestConfig>>()
    private val attributes = mutableMapOf<String, String>()

    val groupNames get() = groups.keys

    /**
     * Returns the live map, which M3uParser writes header attributes into.
     */
    fun getAttributes(): MutableMap<String, String> = attributes

    fun getEntries(group: String?): List<RequestConfig>? = groups[group ?: ""]

    fun getAttribute(name: String): String? = attributes[name]

    /**
     * True also when the only group is the empty, ungrouped one.
     */
    fun isSingleGroup() = groupNames.size == 1

    // Entries without a group are kept under an empty key
    private fun groupFor(group: String?) = groups.getOrPut(group ?: "") { mutableListOf() }

    fun addEntry(group: String?, entry: RequestConfig): Boolean {
        return groupFor(group).add(entry)
    }

    companion object {
        private val mimeTypes = listOf(
            "application/vnd.apple.mpegurl",
            "application/mpegurl",
            "application/x-mpegurl",
            "audio/mpegurl",
            "audio/x-mpegurl"
        )

        fun isHlsFile(file: String): Boolean {
            return MediaTypes.findByPath(file) == MediaType2.M3U8
        }

        fun isHlsMimeType(type: String): Boolean {
            // Matching is exact and case-sensitive against the listed types.
            return mimeTypes.contains(type)
        }
    }
}
