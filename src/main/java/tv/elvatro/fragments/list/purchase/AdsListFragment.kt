/*
 * Shows native ads inside the wiselist's recycler list, and hides them when the app is reported as
 * purchased. A MoPubNativeAds helper wraps the fragment's adapter. Its adapter2 is what gets bound
 * to the RecyclerView when present. The helper is created in onCreate and rebuilt on every layout
 * change, because it is constructed with the current list-or-grid mode. PurchaseState events
 * received on the main thread clear or reload the ads.
 */
package tv.elvatro.fragments.list.purchase

import android.os.Bundle
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.elvatro.adapters2.AdAwareFastAdapter
import tv.elvatro.ads.impl.MoPubNativeAds
import tv.elvatro.ads.Purchases
import tv.elvatro.models.bases.BaseWiselist
import tv.elvatro.premium.PurchaseState

abstract class AdsListFragment<T : BaseWiselist> : BaseWiselistFragment<T>() {

    private var adsAdapter: MoPubNativeAds? = null

    private fun createAdsAdapter(): MoPubNativeAds {
        // The cast relies on the adapter being an AdAwareFastAdapter, which is the type
        // wrapAdapter produces.
        val adapter = adapter as AdAwareFastAdapter<AbstractItem<*>>
        // The flag is true in list mode and false in grid mode. Ads are loaded immediately only
        // while nothing is purchased.
        return MoPubNativeAds(this, adapter, !isGridMode).apply {
            if (Purchases.isNotPurchased()) {
                load()
            }
        }
    }

    private fun showAds() {
        adsAdapter?.load()
    }

    private fun hideAds() {
        adsAdapter?.clear()
    }

    /**
     * Falls back to the plain adapter when no ads helper exists yet.
     */
    override fun bindAdapter() {
        recyclerView?.adapter = adsAdapter?.adapter2 ?: adapter
    }

    /**
     * The old helper is destroyed before a new one is built for the new mode. The adapter is set
     * to null first so that bindAdapter attaches a fresh adapter.
     */
    override fun updateLayoutManager() {
        adsAdapter?.destroy()
        adsAdapter = createAdsAdapter()
        recyclerView?.adapter = null
        bindAdapter()
        super.updateLayoutManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adsAdapter = createAdsAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        adsAdapter?.destroy()
    }

    /**
     * Events other than PURCHASED and NON_PURCHASED are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(state: PurchaseState) {
        when (state) {
            PurchaseState.PURCHASED -> {
                hideAds()
            }
            PurchaseState.NON_PURCHASED -> {
                showAds()
            }
            else -> {
            }
        }
    }

    override fun wrapAdapter(items: ItemAdapter<AbstractItem<*>>): AdAwareFastAdapter<AbstractItem<*>> {
        return AdAwareFastAdapter.create(items)
    }
}
