package tv.elvatro.models

import java.io.File

class Wiselists : ArrayList<Wiselist> {

    /**
     * The [File] objects from the list.
     */
    val files: List<File> get() = mapNotNull(Wiselist::getFile).toList()

    constructor() : super()

    /**
     * Copies the given collection in its iteration order.
     */
    constructor(c: Collection<Wiselist>) : super(c)

    // region Java helpers
    /**
     * Returns `true` if this list contains the specified wiselist.
     */
    fun containsWiselist(element: Wiselist) = super.contains(element)

    /**
     * Returns the index of the first occurrence of the specified wiselist in this list,
     * or -1 if this list does not contain the wiselist.
     */
    fun indexOfWiselist(element: Wiselist) = super.indexOf(element)

    /**
     * Returns the index of the last occurrence of the specified wiselist in this list,
     * or -1 if this list does not contain the wiselist.
     */
    fun lastIndexOfWiselist(element: Wiselist) = super.lastIndexOf(element)

    /**
     * Removes a single instance of the specified wiselist in this list, returning `true` if the list was changed
     * as a result of the call.
     */
    fun removeWiselist(element: Wiselist) = super.remove(element)
    // endregion

    // region Overriding
    override fun contains(element: Wiselist) = containsWiselist(element)
    /**
     * These lookups rely on Wiselist.equals, so a wiselist matches any other holding the same
     * file.
     */
    override fun indexOf(element: Wiselist) = indexOfWiselist(element)
    override fun lastIndexOf(element: Wiselist) = lastIndexOfWiselist(element)
    /**
     * Removes only the first matching wiselist.
     */
    override fun remove(element: Wiselist) = removeWiselist(element)
    // endregion

    companion object {
        // Returns a new mutable list on every call.
        fun createEmpty() = Wiselists()

        /**
         * Creates a [Wiselists] object holding the given wiselist.
         */
        fun of(list: Wiselist) = Wiselists(listOf(list))
    }
}
