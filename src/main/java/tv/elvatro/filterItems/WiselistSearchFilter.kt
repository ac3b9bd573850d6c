/*
 * Matches WiselistItem rows when the query occurs in the list name or author; null fields are
 * skipped.
 */
package tv.elvatro.filterItems

import tv.elvatro.adapters.WiselistItem
import tv.elvatro.filter.SearchableItemFilter

class WiselistSearchFilter : SearchableItemFilter<WiselistItem>() {

    override fun getSearchTexts(item: WiselistItem): List<String> {
        return item.list.run {
            listOfNotNull(name, author)
        }
    }

}
