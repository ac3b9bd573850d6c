/*
 * Holds media while refusing entries with an empty URL on every add path. addOrReplace finds an
 * entry whose URL matches after dropping scheme, query and fragment, swaps in the new item when
 * isBetter allows, and otherwise appends. removeDuplicates instead compares raw URLs and keeps the
 * first occurrence of each.
 */
package garnorix.models

import android.net.Uri

class MediaList: ArrayList<Vimedia>() {

    private fun isBetter(current: Vimedia, candidate: Vimedia): Boolean {
        // Equality is by exact URL, so a differing raw URL always replaces, while the same URL
        // replaces only when the candidate carries more headers.
        return current != candidate || candidate.headers.size > current.headers.size
    }

    override fun add(element: Vimedia): Boolean {
        return element.hasUrl() && super.add(element)
    }

    fun addOrReplace(element: Vimedia): Boolean {
        if (!element.hasUrl()) return false

        var index: Int? = indexOfUrl(element.url)
        // -1 (no match) becomes null, so the elvis falls through to appending.
        if (index?.takeIf { it < 0 } != null) index = null

        return index?.let {
            val replace = this[it]
            if (isBetter(replace, element)) {
                this[it] = element
                true
            } else {
                false
            }
        } ?: super.add(element)
    }

    override fun add(index: Int, element: Vimedia) {
        if (element.hasUrl()) {
            super.add(index, element)
        }
    }

    override fun addAll(elements: Collection<Vimedia>): Boolean {
        return addAll(size, elements)
    }

    override fun addAll(index: Int, elements: Collection<Vimedia>): Boolean {
        val result = elements.filter {
            it.hasUrl()
        }

        return result.isNotEmpty() && super.addAll(index, result)
    }

    fun setAll(elements: Collection<Vimedia>) {
        clear()
        addAll(elements)
    }

    private fun normalizeUrl(url: String): String
    {
        return Uri.parse(url)
                .buildUpon()
                .clearQuery()
                .fragment("")
                .scheme("")
                .toString()
    }

    fun indexOfUrl(url: String): Int
    {
        val key = normalizeUrl(url)
        return map({normalizeUrl(it.url)}).indexOfFirst({ key == it })
    }

    fun removeDuplicates() {
        val set = mutableSetOf<String>()
        val result = ArrayList<Vimedia>()

        for(item in this) {
            val key = item.url
            if(set.add(key)) {
                result.add(item)
            }
        }

        this.setAll(result)
    }
}
