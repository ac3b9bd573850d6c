/*
 * Adds ads to the library list. The item adapter is wrapped in an AdAwareFastAdapter, and onCreate
 * builds an ad manager around it. bindAdapter gives the recycler view the manager's adapter2. Ads
 * load at creation only when Purchases reports no purchase. After that, PurchaseState events turn
 * them on or off. The fragment stays registered with Events from onCreate until onDestroy.
 */
package tv.elvatro.fragments

import android.os.Bundle
import com.lowlevel.lrecyclerview.LRecyclerView
import com.mikepenz.fastadapter.adapters.ItemAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.elvatro.R
import tv.elvatro.adapters2.AdAwareFastAdapter
import tv.elvatro.ads.impl.MoPubNativeAds
import tv.elvatro.ads.Purchases
import tv.elvatro.fragments.base.LibraryFragment
import tv.elvatro.adapters.VideoItem
import tv.elvatro.event.Events
import tv.elvatro.premium.PurchaseState

class AdListFragment : LibraryFragment() {

    private var adManager: MoPubNativeAds? = null

    //region Adapter
    override fun wrapAdapter(itemAdapter: ItemAdapter<VideoItem>): AdAwareFastAdapter<VideoItem> {
        // onCreate casts adapter to AdAwareFastAdapter, so that cast relies on the adapter being
        // this wrapper.
        return AdAwareFastAdapter.create(itemAdapter)
    }
    //endregion

    //region Ads
    private fun showAd() {
        adManager?.load()
    }

    private fun hideAd() {
        adManager?.clear()
    }
    //endregion

    //region Adapter
    override fun bindAdapter() {
        val recyclerView = view?.findViewById<LRecyclerView>(R.id.recyclerView) ?: return
        // Falls back to the plain adapter when adManager is null or has no adapter2.
        recyclerView.adapter = adManager?.adapter2 ?: adapter
    }
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is unchecked, so it throws if adapter is not an AdAwareFastAdapter.
        adManager = MoPubNativeAds(this, adapter as AdAwareFastAdapter<VideoItem>, false)

        if (Purchases.isNotPurchased()) {
            showAd()
        }

        Events.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        adManager?.destroy()
        Events.unregister(this)
    }
    //endregion

    //region Callbacks
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PurchaseState) {
        // Any other state is ignored, leaving ads as they are.
        when (event) {
            PurchaseState.NON_PURCHASED -> showAd()
            PurchaseState.PURCHASED -> hideAd()
            else -> {
            }
        }
    }
    //endregion
}
