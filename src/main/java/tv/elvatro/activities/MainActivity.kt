/*
 * Adds interstitial and snack ad behaviour to the store main screen. An interstitial follows
 * navigation that the base consumed, and request code 999 is handled here. A snack ad is offered
 * whenever the premium item is shown.
 */
package tv.elvatro.activities

import android.content.Intent
import android.view.MenuItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import tv.elvatro.R
import tv.elvatro.activities.main.BaseStoreMainActivity
import tv.elvatro.ads.InterstitialAds
import tv.elvatro.extensions.fragment
import tv.elvatro.premium.SnackAdHelper

class MainActivity : BaseStoreMainActivity() {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val isConsumed = super.onNavigationItemSelected(item)
        // The interstitial shows only when the base consumed the selection and the fragment
        // extension returns a fragment. A rejected selection or an empty container shows nothing.
        if (isConsumed && supportFragmentManager.fragment != null) {
            InterstitialAds.showInterstitial(useRequests = true)
        }
        return isConsumed
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 999 shows an interstitial with useRequests false instead of passing the
        // result to the base class.
        if (requestCode == 999) {
            InterstitialAds.showInterstitial(useRequests = false)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showPremiumItem() {
        super.showPremiumItem()
        val layout = findViewById<CoordinatorLayout>(R.id.coordinator)
        // Needs the layout with id coordinator to be present by the time the base has shown the
        // premium item; SnackAdHelper decides whether a snack is due.
        SnackAdHelper.showSnackIfDue(this, premiumer, layout)
    }
}
