/*
 * A filter that matches substrings while ignoring accents and case, usable as a function from an
 * item and a query to a keep flag. Subclasses choose which texts are searched.
 */
package tv.elvatro.filter

import com.mikepenz.fastadapter.IItem
import org.apache.commons.lang3.StringUtils

abstract class SearchableItemFilter<Item : IItem<*>> : (Item, CharSequence?) -> Boolean {

    override fun invoke(item: Item, constraint: CharSequence?): Boolean {
        val query = constraint.takeIf { !it.isNullOrEmpty() }

        if (query != null) {
            // Both the query and the texts are stripped of accents and lowercased, so a query of
            // Café matches the text CAFE NEWS. An item with no texts is kept, as is every item
            // when the query is null or empty.
            val searchQuery = StringUtils.stripAccents(query.toString()).lowercase()

            return getSearchTexts(item)
                .map { StringUtils.stripAccents(it).lowercase() }
                .let { texts ->
                    if (texts.isNotEmpty()) {
                        texts.any { it.contains(searchQuery, false) }
                    } else {
                        true
                    }
                }
        }

        return true
    }

    protected open fun getSearchTexts(item: Item): List<String> {
        return listOfNotNull(getSearchText(item))
    }

    protected open fun getSearchText(item: Item): String? {
        return null
    }

}
