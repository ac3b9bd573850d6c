/*
 * Shows interstitials around list navigation: on first creation, on every back stack change and
 * when the activity closes. Results for request code 999 are consumed here.
 */
package tv.elvatro.activities

import android.content.Intent
import android.os.Bundle
import tv.elvatro.ads.InterstitialAds
import tv.elvatro.activities.bases.BaseListActivity

class ListActivity : BaseListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped on recreation, so rotating the screen does not show another interstitial.
        if (savedInstanceState == null) {
            InterstitialAds.showInterstitial(useRequests = true)
        }
    }

    override fun onBackStackChanged() {
        super.onBackStackChanged()
        // Runs after the base handling on every back stack change, both pushes and pops.
        InterstitialAds.showInterstitial(useRequests = true)
    }

    override fun closeActivity() {
        super.closeActivity()
        InterstitialAds.showInterstitial(useRequests = true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 999 shows an interstitial with useRequests false and never reaches the base
        // class. Every other result goes to super.
        if (requestCode == 999) {
            InterstitialAds.showInterstitial(useRequests = false)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
