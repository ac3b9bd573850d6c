/*
 * Wraps an AdAwareFastAdapter in a MoPubRecyclerAdapter that places native ads among its items.
 * Those ads are rendered by a Facebook renderer or a MoPub static renderer. attach runs through
 * the base class's load: it registers this object as the wrapped adapter's ad provider, builds the
 * wrapper once, and queues the ad request until the consent manager is initialized. While no
 * wrapper exists, adapter2 returns the unwrapped adapter and getOriginalPosition returns positions
 * unchanged.
 */
package tv.elvatro.ads.impl

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.FacebookAdRenderer
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import tv.elvatro.R
import tv.elvatro.WiseApplication
import tv.elvatro.adapters2.AdAwareFastAdapter
import tv.elvatro.ads.binding.FacebookAdBinders
import tv.elvatro.ads.binding.NativeAdBinders
import tv.elvatro.ads.interfaces.AdAdapterBase
import tv.elvatro.util.AdsConsentManager

class MoPubNativeAds constructor(context: Context,
                                 adapter: AdAwareFastAdapter<*>,
                                 shouldIncludeInRepeating: Boolean = false)
    : AdAdapterBase<MoPubRecyclerAdapter>(context, adapter) {

    private var adapter: MoPubRecyclerAdapter? = null
    /**
     * Both renderers get binders chosen by shouldIncludeInRepeating, and they are registered on
     * the wrapper in this order.
     */
    private val renderers: List<MoPubAdRenderer<out BaseNativeAd>> = listOf(

            FacebookAdRenderer(FacebookAdBinders.getBinder(shouldIncludeInRepeating)),

            MoPubStaticNativeAdRenderer(NativeAdBinders.getBinder(shouldIncludeInRepeating))
    )


    /*
     * Constructors
     */

    constructor(fragment: Fragment, adapter: AdAwareFastAdapter<*>, shouldIncludeInRepeating: Boolean = false)
            : this(requireNotNull(fragment.context), adapter, shouldIncludeInRepeating)


    /*
     * Functions
     */

    private fun resolveAdUnitId() = WiseApplication.instance
            .getString(R.string.ad_native)

    override fun attach(context: Context) {
        if (adapter != null) return
        // MoPubRecyclerAdapter is built from an Activity, so any other context leaves adapter null
        // and no ads are requested.
        if (context !is Activity) return

        // This cast holds because both constructors accept only an AdAwareFastAdapter.
        val originalAdapter = getOriginalAdapter() as AdAwareFastAdapter<*>
        originalAdapter.setAdProvider(this)

        val adapter = MoPubRecyclerAdapter(context, originalAdapter)

        // Renderers are registered before loadAds is queued, so they are in place when ads arrive.
        for (renderer in renderers) {
            adapter.registerAdRenderer(renderer)
        }

        postLoadAds(adapter)
        this.adapter = adapter
    }

    private fun postLoadAds(adapter: MoPubRecyclerAdapter) {
        AdsConsentManager.whenInitialized {
            adapter.loadAds(resolveAdUnitId())
        }
    }


    /**
     * Maps a position in the wrapped list, which counts ad slots, back to the original adapter's
     * index. Without a wrapper, position 5 simply stays 5.
     */
    override fun getOriginalPosition(position: Int) = adapter?.getOriginalPosition(position) ?: position

    override fun clearAds() {
        adapter?.clearAds()
    }

    override fun destroyAds() {
        adapter?.destroy()
    }


    /**
     * Getters/Setters
     */

    val adapter2: RecyclerView.Adapter<*> get() = adapter ?: getOriginalAdapter()
}
