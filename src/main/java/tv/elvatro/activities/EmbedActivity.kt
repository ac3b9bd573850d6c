/*
 * Routes back presses through finishEmbed, which runs the base cleanup first and then shows an
 * interstitial with useRequests false only while isInitialized is still false.
 */
package tv.elvatro.activities

import tv.elvatro.activities.bases.BaseEmbedActivity
import tv.elvatro.ads.InterstitialAds

class EmbedActivity : BaseEmbedActivity() {

    override fun finishEmbed() {
        super.finishEmbed()

        if (!isInitialized) {
            InterstitialAds.showInterstitial(useRequests = false)
        }
    }

    override fun onBackPressed() {
        finishEmbed()
    }
}
