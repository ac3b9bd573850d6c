/*
 * Adds a non-selectable rate entry to the drawer, placed after the item with id itemHelp. Clicking
 * it opens RateDialog, and after each applySelectedItem the activity calls RateDialog.showIfDue
 * with the value 6.
 */
package tv.elvatro.activities.main

import android.os.Bundle
import android.view.View
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import tv.elvatro.R
import tv.elvatro.dialogs.RateDialog
import tv.elvatro.drawer.MainDrawer

abstract class BaseStoreMainActivity : BaseMainActivity() {

    private val rateItem = MainDrawer()
        .withIcon(MaterialDesignIconic.Icon.gmi_star)
        .withIdentifier(R.id.itemRate.toLong())
        .withName(R.string.rate)
        .withSelectable(false)

    override fun onItemClick(
        view: View?,
        position: Int,
        drawerItem: IDrawerItem<*>
    ): Boolean {
        // The click is also passed to the superclass, so opening the rating dialog does not
        // replace the normal item handling.
        if (drawerItem.identifier == R.id.itemRate.toLong()) {
            RateDialog.show(this)
        }

        return super.onItemClick(view, position, drawerItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addDrawerItemAfter(rateItem, R.id.itemHelp.toLong())
    }

    override fun applySelectedItem() {
        super.applySelectedItem()
        RateDialog.showIfDue(this, 6)
    }
}
