/*
 * Describes one projection choice and turns it into a menu entry whose click reports this item
 * back.
 */
package tv.elvatro.vr

import android.view.Menu
import android.view.MenuItem

data class VrProjectionItem(
        val projection: Int,
        val identifier: Int = 0,
        val title: Int = 0,
        val icon: Int = 0
) {

    fun addToMenu(menu: Menu, listener: (VrProjectionItem) -> Unit): MenuItem {
        val item = menu.add(Menu.NONE, identifier, Menu.NONE, title)
        // An icon of 0 is the default and leaves the entry without an icon.
        if (icon != 0) item.setIcon(icon)

        item.setOnMenuItemClickListener {
            listener(this)

            true
        }

        return item
    }
}
