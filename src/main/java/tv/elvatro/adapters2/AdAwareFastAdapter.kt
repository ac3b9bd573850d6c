/*
 * Extends FastAdapter so that holder positions pass through an optional ad provider before use;
 * create wraps one item adapter at index 0, and setAdProvider, which returns the same instance,
 * can be called later.
 */
package tv.elvatro.adapters2

import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem

import tv.elvatro.ads.interfaces.AdAdapterBase

class AdAwareFastAdapter<Item : IItem<*>> : FastAdapter<Item>() {

    private var adProvider: AdAdapterBase<*>? = null

    init {
        setHasStableIds(true)
    }

    override fun getHolderAdapterPosition(holder: RecyclerView.ViewHolder): Int {
        val original = super.getHolderAdapterPosition(holder)
        // With no provider the raw RecyclerView position is returned unchanged; otherwise the
        // provider maps it back to the item's own position.
        return adProvider?.getOriginalPosition(original) ?: original
    }

    fun setAdProvider(adProvider: AdAdapterBase<*>?): AdAwareFastAdapter<*> {
        this.adProvider = adProvider
        return this
    }

    companion object Factory {
        fun <Item : IItem<*>, A : IAdapter<Item>> create(adapter: A): AdAwareFastAdapter<Item> {
            val fastAdapter = AdAwareFastAdapter<Item>()
            fastAdapter.addAdapter(0, adapter)
            return fastAdapter
        }
    }
}
