/*
 * Collects every group and station in a wiselist and its nested groups whose normalized name
 * contains the query. The query is accent-stripped and lower-cased once, lazily, on the first
 * match check.
 */
package tv.elvatro.loaders

import io.reactivex.Single
import java.util.Locale
import org.apache.commons.lang3.StringUtils
import tv.elvatro.models.bases.BaseWiselist
import tv.elvatro.models.bases.Item

class WiselistSearch(private val list: BaseWiselist, query: String) {

    /**
     * For example, "Café" becomes "cafe" under an English default locale.
     */
    private val queryLazy = lazy {
        StringUtils.stripAccents(query).lowercase(Locale.getDefault())
    }

    private val query2: String
        get() = queryLazy.value

    fun loadItems(): Single<List<Item>> {
        return Single.just(list)
                .map(::collectItems)
    }

    private fun matchesQuery(item: Item): Boolean {
        val sequence = item.normalizedName()
        // An item with a null or empty name never matches, even when the query is empty.
        if (sequence.isNullOrEmpty()) return false

        return sequence.contains(query2)
    }

    private fun collectItems(wiselist: BaseWiselist): List<Item> {
        val items = mutableListOf<Item>()
        // Matches at this level are added before the matches from nested groups, so a group comes
        // ahead of its children's results.
        items.addAll(
                (wiselist.groups + wiselist.stations).filterIsInstance<Item>()
                        .filter(::matchesQuery)
        )

        // Search nested groups recursively
        wiselist.groups
                .map { collectItems(it) }
                .forEach { items.addAll(it) }

        return items
    }
}
