/*
 * Puts a MoPub banner of the HEIGHT_50 size inside the Banner frame. onLoadBanner builds a single
 * MoPubView for the player banner ad unit and holds its request until the consent manager's
 * whenInitialized callback runs. onDestroyBanner destroys that view and forgets it, so a later
 * load builds a fresh one. MoPub's callbacks pass through the inner listener to the base class,
 * which shows the view and notifies its own listener.
 */
package tv.elvatro.ads.impl

import android.content.Context
import android.util.AttributeSet
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import tv.elvatro.R
import tv.elvatro.ads.interfaces.Banner
import tv.elvatro.util.AdsConsentManager

class MoPubBanner : Banner {

    private var adView: MoPubView? = null
    /**
     * One listener instance is attached to every ad view this banner creates.
     */
    private val listener = MoPubBannerListener()

    /*
     * Constructors
     */

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun getAdUnitId() = context.getString(R.string.ad_player_banner)

    private fun createAdView(context: Context): MoPubView {
        val adView = MoPubView(context)
        adView.adUnitId = getAdUnitId()
        adView.bannerAdListener = listener
        return adView
    }

    override fun onDestroyBanner() {
        adView?.destroy()
        adView = null
    }

    override fun onLoadBanner(context: Context) {
        // Repeated loads return here, so no second view or request is made while one exists.
        if (adView != null) return

        val adView = createAdView(context)
        postLoad(adView)
        this.adView = adView
    }

    private fun postLoad(adView: MoPubView) {
        // Nothing is requested until the consent manager invokes this callback.
        AdsConsentManager.whenInitialized {
            adView.loadAd(MoPubView.MoPubAdSize.HEIGHT_50)
        }
    }

    /*
     * Inner classes
     */

    inner class MoPubBannerListener : MoPubView.BannerAdListener {

        /**
         * The qualified call reaches the base-class onBannerLoaded, which adds the MoPubView,
         * instead of recursing into this listener method.
         */
        override fun onBannerLoaded(banner: MoPubView) = this@MoPubBanner.onBannerLoaded(banner)

        /**
         * The error code is dropped because the base class only reports that a failure happened.
         */
        override fun onBannerFailed(banner: MoPubView, errorCode: MoPubErrorCode?) = onBannerFailed()

        override fun onBannerClicked(banner: MoPubView) = onBannerClicked()

        override fun onBannerExpanded(banner: MoPubView) {}

        override fun onBannerCollapsed(banner: MoPubView) {}
    }
}
