/*
 * Fills an Android menu with fixed playback-speed items, from 0.25x up to 2x, and reports the
 * chosen speed to a callback supplied by the caller.
 */
package tv.elvatro.player.speed

import android.view.Menu
import android.view.MenuItem

object SpeedMenu {

    /**
     * Each item gets its own listener that carries its speed; returning true marks the click as
     * handled.
     */
    private class SpeedClickListener(private val listener: (Float) -> Unit, private val speed: Float) : MenuItem.OnMenuItemClickListener {

        override fun onMenuItemClick(item: MenuItem): Boolean {
            listener(speed)
            return true
        }
    }

    private val speeds = listOf(.25f, .5f, .75f, 1f, 1.25f, 1.5f, 1.75f, 2f)

    private fun addSpeedItem(menu: Menu, speed: Float, listener: (Float) -> Unit) {
        // The label is the float's toString plus x, so 1f shows as 1.0x and .25f as 0.25x.
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, speed.toString() + "x")
            .setOnMenuItemClickListener(SpeedClickListener(listener, speed))
    }

    fun populate(menu: Menu, listener: (Float) -> Unit) {
        speeds.forEach { addSpeedItem(menu, it, listener) }
    }

    /**
     * Adds nothing and returns null when the item has no submenu.
     */
    fun populateSubMenu(item: MenuItem, listener: (Float) -> Unit): Unit? {
        return item.subMenu?.let {
            populate(it, listener)
        }
    }

}
