/*
 * Banner implementation backed by a Google Mobile Ads AdView. onLoadBanner creates and loads the
 * view, and AdListener callbacks are forwarded to the Banner hooks for click, failure and load.
 * onDestroyBanner destroys the view and clears it, while pause and resume pass through to the view
 * if one exists.
 */
package tv.elvatro.ads.impl

import android.content.Context
import android.util.AttributeSet
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import tv.elvatro.R
import tv.elvatro.ads.interfaces.Banner

class BannerView : Banner {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Null before onLoadBanner and after onDestroyBanner; pause and resume do nothing then.
     */
    private var adView: AdView? = null
    /**
     * The string resource is read on first use, during the first onLoadBanner.
     */
    private val adUnitId by lazy { context.getString(R.string.ad_banner) }

    private val adListener = object : AdListener() {

        override fun onAdClicked() {
            onBannerClicked()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            onBannerFailed()
        }

        override fun onAdLoaded() {
            // Passes the field, so it is null if onDestroyBanner ran before this callback.
            onBannerLoaded(adView)
        }

    }

    override fun onDestroyBanner() {
        adView?.destroy()
        // Clearing it lets a later onLoadBanner build a new view.
        adView = null
    }

    override fun onLoadBanner(context: Context) {
        // Loading twice is a no-op; a new load needs onDestroyBanner first.
        if (adView != null) return
        // A plain request with no extra targeting or options.
        val request = AdRequest.Builder().build()

        adView = AdView(context).apply {
            adSize = AdSize.BANNER
            adListener = this@BannerView.adListener
            adUnitId = this@BannerView.adUnitId
            // The size and unit id are set before loadAd, as the AdView requires.
            loadAd(request)
        }
    }

    override fun pause() {
        adView?.pause()
    }

    override fun resume() {
        adView?.resume()
    }

}
