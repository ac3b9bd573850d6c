/*
 * Adds ads on top of the cast setup. In the main process it initializes consent and then, from the
 * consent callback, interstitial ads. It also queries the ads process during preload.
 */
package tv.elvatro

import com.facebook.ads.AudienceNetworkAds
import tv.elvatro.ads.InterstitialAds
import tv.elvatro.util.AdsConsentManager

class AdsInitializer : CastInitializer() {

    override fun initOptional(app: WiseApplication) {
        super.initOptional(app)
        AdsConsentManager.initialize(app) {
            InterstitialAds.initialize(app)
        }
    }

    override fun initPreload(app: WiseApplication) {
        super.initPreload(app)
        AudienceNetworkAds.isInAdsProcess(app)
    }

}
