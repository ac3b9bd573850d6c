/*
 * A media list keyed by URL: add drops items without a URL and, when an entry with an equivalent
 * URL already exists, replaces it in place or rejects the candidate instead of appending. The
 * overridden contains, indexOf, lastIndexOf, remove and size members route to helpers that call
 * ArrayList's own implementations. Positional insertion and addAll at an index throw.
 */
package tv.elvatro.playlist3

import android.net.Uri
import garnorix.models.Vimedia

class Playlist : ArrayList<Vimedia>() {

    fun containsMedia(media: Vimedia): Boolean {
        return super.contains(media)
    }

    fun indexOfMedia(media: Vimedia): Int {
        return super.indexOf(media)
    }

    fun lastIndexOfMedia(media: Vimedia): Int {
        return super.lastIndexOf(media)
    }

    fun removeMedia(media: Vimedia): Boolean {
        return super.remove(media)
    }

    fun last(): Vimedia {
        // The cast selects the standard library's List.last() extension rather than this member,
        // which would call itself; it throws NoSuchElementException on an empty playlist.
        return (this as List<Vimedia>).last()
    }

    fun count(): Int {
        return super.size
    }

    // Strips query, fragment and scheme so that equivalent URLs compare equal
    private fun normalizeUrl(url: String): String {
        return Uri.parse(url).buildUpon()
            .clearQuery()
            .fragment("")
            .scheme("")
            .toString()
    }

    // An equal entry is only replaced by one carrying at least as many headers
    private fun shouldReplace(existing: Vimedia, candidate: Vimedia): Boolean {
        if (existing == candidate) {
            // Equality here is Vimedia's own equals, so a match found by URL that is not equal is
            // always replaced; an equal candidate with 1 header against a stored one with 2 is
            // rejected and add returns false.
            return candidate.headers.size >= existing.headers.size
        }
        return true
    }

    /**
     * Reads super.size through count(), so overriding size does not recurse.
     */
    override val size get() = count()

    override fun contains(element: Vimedia) = containsMedia(element)
    override fun indexOf(element: Vimedia) = indexOfMedia(element)
    override fun lastIndexOf(element: Vimedia) = lastIndexOfMedia(element)
    override fun remove(element: Vimedia) = removeMedia(element)

    override fun add(index: Int, element: Vimedia) {
        insertAt(index, element)
    }

    override fun add(element: Vimedia): Boolean {
        if (element.hasUrl()) {
            // Normalizes every stored URL on each add, so adding n items costs about n squared
            // normalizations.
            val existing = indexOfUrl(element.url)
            if (existing >= 0) {
                val stored = this[existing]
                if (shouldReplace(stored, element)) {
                    this[existing] = element
                    return true
                }
                return false
            }
            return super.add(element)
        }
        return false
    }

    /**
     * map runs add on every element before any is checked, so nothing is skipped; the result is
     * true if at least one item was appended or replaced.
     */
    override fun addAll(elements: Collection<Vimedia>) =
        elements.map { add(it) }.any { it }

    override fun addAll(index: Int, elements: Collection<Vimedia>): Boolean =
        throw RuntimeException("Not supported")

    /**
     * Do not use!!!
     */
    @Deprecated("Deprecated")
    fun insertAt(index: Int, element: Vimedia): Nothing {
        throw RuntimeException("Not supported")
    }

    fun indexOfUrl(url: String): Int {
        val normalizedUrl = normalizeUrl(url)
        // Gives the first entry whose normalized URL matches, or -1 if none does.
        return map { normalizeUrl(it.url) }.indexOf(normalizedUrl)
    }

}
