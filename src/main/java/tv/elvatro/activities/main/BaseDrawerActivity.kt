/*
 * Hosts a navigation drawer: onCreate builds it through createDrawer, which takes a builder
 * carrying the header, toolbar, click listener and saved state from buildDrawerBuilder, lets
 * subclasses add items in setupDrawer, then builds it. The built Drawer is the only shared state,
 * and every public helper goes through it, doing nothing while it is still null, that is before
 * onCreate. Clicks on launcher items are handled in onItemClick.
 */
package tv.elvatro.activities.main

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import st.lowlevel.framework.extensions.popBackStack
import tv.elvatro.activities.bases.BasePlayUpdateActivity
import tv.elvatro.launch.ActivityLauncher
import tv.elvatro.launch.CustomTabLauncher
import tv.elvatro.drawer2.DrawerHeaderFactory

abstract class BaseDrawerActivity : BasePlayUpdateActivity(), Drawer.OnDrawerItemClickListener {

    private var drawer: Drawer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // buildDrawerBuilder reads toolbar at this point, so only a toolbar that exists once
        // super.onCreate returns is attached to the drawer.
        drawer = createDrawer(savedInstanceState)
    }

    override fun onBackPressed() {
        // Default back handling is skipped only when isDrawerOpen() returns true; with no
        // drawer it returns false and back behaves normally.
        if (isDrawerOpen()) drawer?.closeDrawer()
        else super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored on recreation through withSavedInstance in buildDrawerBuilder.
        drawer?.saveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            popBackStack()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(view: View?, i: Int, drawerItem: IDrawerItem<*>): Boolean {
        when (drawerItem) {
            is CustomTabLauncher -> drawerItem.open(this)
            is ActivityLauncher -> drawerItem.launch(this)
        }

        // Returning false leaves the click unconsumed, so the drawer library carries on with its
        // default handling.
        return false
    }

    /**
     * Subclasses add items in setupDrawer, which runs on the builder before builder.build() produces
     * the drawer.
     */
    protected open fun createDrawer(savedInstanceState: Bundle?): Drawer {
        val builder = buildDrawerBuilder(savedInstanceState)
        setupDrawer(builder)
        return builder.build()
    }

    protected open fun buildDrawerBuilder(savedInstanceState: Bundle?): DrawerBuilder {
        val accountHeader = DrawerHeaderFactory.createHeader(this)
        val builder = DrawerBuilder()
        builder.withActivity(this as Activity)
        builder.withHeader(accountHeader)
        builder.withOnDrawerItemClickListener(this as Drawer.OnDrawerItemClickListener)
        builder.withSavedInstance(savedInstanceState)
        toolbar?.apply { builder.withToolbar(this) }
        return builder
    }

    protected open fun setupDrawer(builder: DrawerBuilder) {

    }

    fun addDrawerItem(item: IDrawerItem<*>, position: Int = -1) {
        when {
            // Negative positions, including the default -1, append to the end instead.
            position >= 0 -> drawer?.addItemAtPosition(item, position)
            else -> drawer?.addItem(item)
        }
    }

    fun addDrawerItemAfter(item: IDrawerItem<*>, identifier: Number) {
        val items = drawer?.drawerItems ?: return
        // Inserts just after the found item: index 2 in a list of 5 gives min(5, 2) + 1 = 3, while
        // an index of -1 gives 0, the top.
        val position = items.size.coerceAtMost(indexOfDrawerItem(identifier)) + 1
        addDrawerItem(item, position)
    }

    fun appendDrawerItem(item: IDrawerItem<*>) {
        // Passes the item to the drawer's updateItem rather than adding a new entry.
        drawer?.updateItem(item)
    }

    fun removeDrawerItem(identifier: Number) {
        drawer?.removeItem(identifier.toLong())
    }

    fun indexOfDrawerItem(identifier: Number): Int {
        return drawer?.getPosition(identifier.toLong()) ?: -1
    }

    fun hasDrawerItem(identifier: Number): Boolean {
        return drawer?.getDrawerItem(identifier.toLong()) != null
    }

    fun isDrawerOpen(): Boolean {
        return drawer?.isDrawerOpen ?: false
    }
}
