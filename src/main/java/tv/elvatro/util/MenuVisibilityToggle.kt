/*
 * Hides every menu item except one and later restores the saved visibility of those items.
 * hideOtherItems must run before restoreVisibility; otherwise nothing is restored.
 */
package tv.elvatro.util

import android.util.SparseBooleanArray
import android.view.Menu
import android.view.MenuItem

class MenuVisibilityToggle(
    private val menu: Menu,
    private val item: MenuItem
) {

    private val count
        get() = menu.size()

    private val itemId
        get() = item.itemId

    /**
     * Keyed by item id, so items sharing an id share one saved state.
     */
    private val visibilityStates = SparseBooleanArray()

    fun restoreVisibility() {
        repeat(count) { index ->
            val item = menu.getItem(index)
            // Items added after hideOtherItems have no saved state and are left unchanged.
            if (item.itemId != itemId && visibilityStates.indexOfKey(item.itemId) >= 0) {
                item.isVisible = visibilityStates[item.itemId]
            }
        }
    }

    fun hideOtherItems() {
        repeat(count) { index ->
            val item = menu.getItem(index)
            if (item.itemId != itemId) {
                visibilityStates.put(item.itemId, item.isVisible)
                item.isVisible = false
            }
        }
    }
}
