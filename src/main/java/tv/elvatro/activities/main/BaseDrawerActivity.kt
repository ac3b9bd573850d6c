package tv.elvatro.activities.main

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.mikepenz.materialdrawer.i.i.c_2
import st.lowlevel.framework.extensions.popBackStack
import tv.elvatro.activities.bases.BasePlayUpdateActivity
import tv.elvatro.launch.ActivityLauncher
import tv.elvatro.launch.CustomTabLauncher
import tv.elvatro.drawer2.DrawerHeaderFactory

abstract class BaseDrawerActivity : BasePlayUpdateActivity(), com.mikepenz.materialdrawer.b.b_2 {

    private var drawer: com.mikepenz.materialdrawer.b? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // drawer stays null until createDrawer returns, so every helper below uses safe calls and
        // does nothing before onCreate.
        drawer = createDrawer(savedInstanceState)
    }

    override fun onBackPressed() {
        // Default back handling is skipped only when unbindPlayerService() returns true; with no
        // drawer it returns false and back behaves normally.
        if (unbindPlayerService()) drawer?.a()
        else super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        drawer?.a(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            popBackStack()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun a(view: View?, i: Int, drawerItem: c_2<*>): Boolean {
        when (drawerItem) {
            is CustomTabLauncher -> drawerItem.open(this)
            is ActivityLauncher -> drawerItem.launch(this)
        }

        return false
    }

    /**
     * Subclasses add items in setupDrawer, which runs on the builder before builder.a() produces
     * the drawer.
     */
    protected open fun createDrawer(savedInstanceState: Bundle?): com.mikepenz.materialdrawer.b {
        val builder = buildDrawerBuilder(savedInstanceState)
        setupDrawer(builder)
        return builder.a()
    }

    protected open fun buildDrawerBuilder(savedInstanceState: Bundle?): com.mikepenz.materialdrawer.c_2 {
        val accountHeader = DrawerHeaderFactory.createHeader(this)
        val builder = com.mikepenz.materialdrawer.c_2()
        builder.a(this as Activity)
        builder.b(accountHeader)
        builder.a(this as com.mikepenz.materialdrawer.b.b_2)
        builder.a(savedInstanceState)
        // The toolbar is optional and is passed to the builder only when getToolbar() returns one.
        getToolbar()?.apply { builder.a(this) }
        return builder
    }

    protected open fun setupDrawer(builder: com.mikepenz.materialdrawer.c_2) {

    }

    fun addDrawerItem(item: c_2<*>, position: Int = -1) {
        when {
            // Any negative position, including the default -1, uses the overload without a
            // position.
            position >= 0 -> drawer?.a(item, position)
            else -> drawer?.a(item)
        }
    }

    fun addDrawerItemAfter(item: c_2<*>, identifier: Number) {
        val items = drawer?.c() ?: return
        // With 5 items and the identifier at index 2, the item goes to 3, right after it. A
        // missing identifier (-1) gives 0, the start.
        val position = items.size.coerceAtMost(indexOfDrawerItem(identifier)) + 1
        addDrawerItem(item, position)
    }

    fun appendDrawerItem(item: c_2<*>) {
        drawer?.c(item)
    }

    fun removeDrawerItem(identifier: Number) {
        drawer?.c(identifier.toLong())
    }

    fun indexOfDrawerItem(identifier: Number): Int {
        // Returns -1 when the drawer has not been created yet.
        return drawer?.b(identifier.toLong()) ?: -1
    }

    fun hasDrawerItem(identifier: Number): Boolean {
        return drawer?.a(identifier.toLong()) != null
    }

    fun unbindPlayerService(): Boolean {
        return drawer?.e() ?: false
    }
}
