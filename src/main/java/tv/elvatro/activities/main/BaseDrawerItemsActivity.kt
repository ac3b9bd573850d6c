/*
 * Fills the drawer with a fixed set of entries (parental-control toggle, Preferences, Help and
 * Subscribe), a sticky social footer and no initial selection, then reacts to their clicks. The
 * parental item is one lazily created instance shared by the builder and the PinState event
 * handler, so an event changes its checked flag and pushes that same object back into the drawer.
 */
package tv.elvatro.activities.main

import android.view.View
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import io.bravovia.Bravovia
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.elvatro.R
import tv.elvatro.activities.HelpActivity
import tv.elvatro.activities.PreferencesActivity
import tv.elvatro.data.ParentalControl
import tv.elvatro.launch.ActivityLauncher
import tv.elvatro.launch.ParentalControlItem
import tv.elvatro.drawer.MainDrawer
import tv.elvatro.extensions.launchTab

abstract class BaseDrawerItemsActivity : BaseDrawerActivity() {

    private val parentalItem by lazy { ParentalControlItem() }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ParentalControl.PinState) {
        // Checked only for ENABLED; any other PinState unchecks it.
        parentalItem.withChecked(event == ParentalControl.PinState.ENABLED)
        appendDrawerItem(parentalItem)
    }

    override fun setupDrawer(builder: DrawerBuilder) {
        super.setupDrawer(builder)

        builder.addDrawerItems(parentalItem)

        builder.addDrawerItems(ActivityLauncher().apply {
            setTarget(this@BaseDrawerItemsActivity, PreferencesActivity::class)
            withIcon(MaterialDesignIconic.Icon.gmi_settings)
            withIdentifier(R.id.itemPreferences.toLong())
            withName(R.string.preferences)
            withSelectable(false)
        })

        builder.addDrawerItems(ActivityLauncher().apply {
            setTarget(this@BaseDrawerItemsActivity, HelpActivity::class)
            withIcon(MaterialDesignIconic.Icon.gmi_help)
            withIdentifier(R.id.itemHelp.toLong())
            withName(R.string.help)
            withSelectable(false)
        })

        builder.addDrawerItems(MainDrawer().apply {
            withIcon(MaterialDesignIconic.Icon.gmi_email)
            withIdentifier(R.id.itemSubscribe.toLong())
            withName(R.string.subscribe)
            withSelectable(false)
        })

        builder.withStickyFooter(R.layout.widget_social)
        // Position -1 leaves no item highlighted, and the entries are non-selectable, so clicks
        // never highlight them either.
        builder.withSelectedItemByPosition(-1)
    }

    override fun onItemClick(view: View?, i: Int, drawerItem: IDrawerItem<*>): Boolean {
        when (drawerItem) {
            is ParentalControlItem -> drawerItem.showDialog(this)
        }

        // Checked independently of the type match above; no item with itemBravovia is added here,
        // so that branch only fires for one added elsewhere with that identifier.
        when (drawerItem.identifier) {
            R.id.itemBravovia.toLong() -> Bravovia.startAdaptersActivity(this)
            R.id.itemSubscribe.toLong() -> launchTab(R.string.newsletter_url)
        }

        // The base class then launches ActivityLauncher items such as Preferences and Help.
        return super.onItemClick(view, i, drawerItem)
    }
}
