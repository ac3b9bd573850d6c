package tv.elvatro.activities.main

import android.view.View
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import com.mikepenz.materialdrawer.i.i.c_2
import io.bravovia.Bravovia
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.elvatro.R
import tv.elvatro.activities.HelpActivity
import tv.elvatro.activities.PreferencesActivity
import tv.elvatro.data.ParentalControl
import tv.elvatro.launch.ActivityLauncher
import tv.elvatro.drawer.ParentalDrawerItem
import tv.elvatro.drawer.MainDrawer
import tv.elvatro.extensions.launchTab

abstract class BaseDrawerItemsActivity : BaseDrawerActivity() {

    /**
     * Lazy, so setupDrawer and the PIN event handler share one instance.
     */
    private val parentalItem by lazy { ParentalDrawerItem() }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ParentalControl.PinState) {
        // The checked state follows whether the PIN is ENABLED. The same item is passed back to
        // the drawer on every event.
        parentalItem.withChecked(event == ParentalControl.PinState.ENABLED)
        appendDrawerItem(parentalItem)
    }

    override fun setupDrawer(builder: com.mikepenz.materialdrawer.c_2) {
        super.setupDrawer(builder)

        builder.a(parentalItem)

        builder.a(ActivityLauncher().apply {
            setTarget(this@BaseDrawerItemsActivity, PreferencesActivity::class)
            a(MaterialDesignIconic.Icon.gmi_settings)
            b(R.id.itemPreferences)
            a(R.string.preferences)
            d(false)
        })

        builder.a(ActivityLauncher().apply {
            setTarget(this@BaseDrawerItemsActivity, HelpActivity::class)
            a(MaterialDesignIconic.Icon.gmi_help)
            b(R.id.itemHelp)
            a(R.string.help)
            d(false)
        })

        builder.a(MainDrawer().apply {
            a(MaterialDesignIconic.Icon.gmi_email)
            b(R.id.itemSubscribe)
            a(R.string.subscribe)
            d(false)
        })

        builder.d(R.layout.widget_social)
        builder.e(-1)
    }

    override fun a(view: View?, i: Int, drawerItem: c_2<*>): Boolean {
        when (drawerItem) {
            is ParentalDrawerItem -> drawerItem.showDialog(this)
        }

        // This value is compared as a Long, so the resource ids are converted before matching.
        when (drawerItem.a()) {
            R.id.itemBravovia.toLong() -> Bravovia.startAdaptersActivity(this)
            R.id.itemSubscribe.toLong() -> launchTab(this, R.string.newsletter_url)
        }

        // Always delegates, so launcher items are still opened after the parental dialog or
        // id-specific actions.
        return super.a(view, i, drawerItem)
    }
}
