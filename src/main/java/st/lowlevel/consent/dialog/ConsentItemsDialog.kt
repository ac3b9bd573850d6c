/*
 * Shows the consent items passed in the "items" argument as a list dialog and keeps that list in
 * step with stored consents. onCreate turns the items into adapter entries through createItems,
 * sends clicks to onItemClick and opens a subscription to ConsentRepository, which onDestroy
 * cancels. createDialog later wraps the same lazily built adapter in a MaterialDialog, so the
 * entries set in onCreate are what the dialog shows.
 */
package st.lowlevel.consent.dialog

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.customListAdapter
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import io.objectbox.android.AndroidScheduler
import io.objectbox.reactive.DataSubscription
import st.lowlevel.consent.item.base.BaseConsentItem
import st.lowlevel.consent.models.ConsentInfo
import st.lowlevel.consent.models.ConsentItem
import st.lowlevel.consent.ConsentRepository

internal abstract class ConsentItemsDialog<Item : BaseConsentItem<out RecyclerView.ViewHolder>>
    : BaseConsentDialog() {

    @Arg(key = "items")
    lateinit var items: ArrayList<ConsentItem>

    /**
     * Built on first use and shared by onCreate and createDialog, so both act on one adapter.
     */
    private val adapter by lazy { FastItemAdapter<Item>() }
    private var subscription: DataSubscription? = null

    @Suppress("UNCHECKED_CAST")
    override fun createDialog(savedInstanceState: Bundle?): MaterialDialog {
        val context = requireNotNull(context)
        val layoutManager = LinearLayoutManager(context)
        return MaterialDialog(context).customListAdapter(adapter, layoutManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance skips onCreate on configuration changes, so the items and the
        // subscription are set up once rather than on each rotation.
        retainInstance = true

        val list = createItems(items)
        adapter.set(list)
        // Passes the wrapped ConsentItem on and returns true so the click counts as handled.
        adapter.onClickListener = { _, _, item, _ ->
            onItemClick(item.item)
            true
        }

        subscribeToConsents()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelSubscription()
    }

    protected abstract fun createItems(consentItems: List<ConsentItem>): List<Item>

    private fun cancelSubscription() {
        subscription?.cancel()
    }

    private fun subscribeToConsents() {
        // Cancelling first means a repeated call never leaves an earlier subscription running.
        cancelSubscription()

        // Refresh the list on the main thread whenever the stored consents change
        subscription = ConsentRepository.observeByKey()
            .on(AndroidScheduler.mainThread())
            .observer { data ->
                onConsentsLoaded(data)
            }
    }

    /**
     * The consents list is not read here; each rebound entry rereads its own info when bound.
     */
    protected open fun onConsentsLoaded(consents: List<ConsentInfo>) {
        adapter.notifyDataSetChanged()
    }

    /**
     * Does nothing by default; subclasses override it to react to a tapped item.
     */
    protected open fun onItemClick(item: ConsentItem) {

    }
}
