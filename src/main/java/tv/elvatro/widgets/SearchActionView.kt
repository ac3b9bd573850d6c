package tv.elvatro.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView

/**
 * Search field shown as a menu item's action view; while it is expanded the menu's other items are
 * hidden.
 */
class SearchActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SearchView(context, attrs) {

    fun setMenuItem(menu: Menu, item: MenuItem) {
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem) = setOthersVisible(menu, item, false)

            override fun onMenuItemActionCollapse(item: MenuItem) = setOthersVisible(menu, item, true)
        })
    }

    private fun setOthersVisible(menu: Menu, item: MenuItem, visible: Boolean): Boolean {
        for (i in 0 until menu.size()) {
            menu.getItem(i).takeIf { it != item }?.isVisible = visible
        }
        return true
    }
}
