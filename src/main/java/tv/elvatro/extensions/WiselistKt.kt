/*
 * Removes nulls from a wiselist's groups and stations, using a set that holds only null, then
 * cleans each remaining group the same way.
 */
package tv.elvatro.extensions

import java.util.Collections
import tv.elvatro.models.bases.BaseWiselist
import tv.elvatro.models.bases.Item

fun BaseWiselist.cleanUp() {
    // Clean
    groups.removeAll(NULL_ITEMS)
    stations.removeAll(NULL_ITEMS)

    // Clean groups
    groups.forEach {
        it.cleanUp()
    }
}

private val NULL_ITEMS: Set<Item?> = Collections.singleton(null)
