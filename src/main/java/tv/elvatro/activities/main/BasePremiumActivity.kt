/*
 * Adds a purchase entry to the navigation drawer and links it to a billing helper that
 * PremiumerProvider creates on first use. On creation, if PremiumManager reports no purchase,
 * checkPremium shows the entry, but only when billing is available. Later PurchaseState events
 * arrive on the main thread and either repeat that check or remove the entry. The helper is bound
 * in onStart and unbound in onStop. It gets first chance at every activity result and is destroyed
 * after the superclass's onDestroy.
 */
package tv.elvatro.activities.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.elvatro.R
import tv.elvatro.premium.PremiumManager
import tv.elvatro.premium.PremiumerProvider
import tv.elvatro.premium.PurchaseState
import tv.elvatro.drawer.MainDrawer

abstract class BasePremiumActivity : BaseDrawerItemsActivity() {

    /**
     * Built once per activity. Its identifier R.id.itemPremium is what the click check, the
     * presence check and the removal all match against.
     */
    private val premiumItem = MainDrawer()
        .withIcon(MaterialDesignIconic.Icon.gmi_block)
        .withIdentifier(R.id.itemPremium.toLong())
        .withName(R.string.purchase_premium)
        .withSelectable(false)

    protected val premiumer by lazy {
        PremiumerProvider.create(this)
    }

    override fun onItemClick(
        view: View?,
        position: Int,
        drawerItem: IDrawerItem<*>
    ): Boolean {
        // A click on the purchase entry starts the purchase flow, yet the superclass is still
        // called for every item, this one included.
        if (drawerItem.identifier == R.id.itemPremium.toLong()) {
            premiumer.purchase(this)
        }

        return super.onItemClick(view, position, drawerItem)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // When the helper reports that it handled the result, the superclass never receives it.
        if (premiumer.handleActivityResult(requestCode, resultCode, data)) {
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipping the check for an already purchased user means the entry is never added for
        // them.
        if (!PremiumManager.isPurchased()) {
            checkPremium()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        premiumer.destroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PurchaseState) {
        when (event) {
            // A NON_PURCHASED event only shows the entry if billing is available; a PURCHASED
            // event removes it outright.
            PurchaseState.NON_PURCHASED -> checkPremium()
            PurchaseState.PURCHASED -> hidePremiumItem()
        }
    }

    override fun onStart() {
        super.onStart()
        premiumer.bind()
    }

    override fun onStop() {
        super.onStop()
        premiumer.unbind()
    }

    protected open fun showPremiumItem() {
        // The presence check stops the entry being added twice, for example when onCreate and a
        // later NON_PURCHASED event both run checkPremium.
        if (!hasDrawerItem(R.id.itemPremium)) {
            addDrawerItem(premiumItem)
        }
    }

    protected open fun checkPremium() {
        if (PremiumManager.isBillingAvailable()) {
            showPremiumItem()
        }
    }

    protected open fun hidePremiumItem() {
        removeDrawerItem(R.id.itemPremium)
    }
}
