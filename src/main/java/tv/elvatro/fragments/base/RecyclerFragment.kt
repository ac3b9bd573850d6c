/*
 * Holds a FastAdapter-backed list inside an LRecyclerView and switches that view between the list
 * and a loading state. onCreate builds the layout manager, the item adapter and the FastAdapter
 * before any view exists, restoring adapter state from the bundle. onViewCreated then attaches
 * them to the inflated fragment_recycler layout and reapplies the content state, so the adapter
 * and its items outlive view recreation. contentShown and loadingText remember the last requested
 * state for that reapply, and subclasses customise the list through the open create, wrap, bind
 * and click hooks.
 */
package tv.elvatro.fragments.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lowlevel.lrecyclerview.LRecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import tv.elvatro.common.R
import tv.elvatro.extensions.getPosition

abstract class RecyclerFragment<Item : IItem<*>> : CleanupFragment() {

    var adapter: FastAdapter<Item>? = null
        private set

    var itemAdapter: ItemAdapter<Item>? = null
        private set

    /**
     * Null until showProgress first runs. A reapply before that passes null, which falls back to
     * the default loading string.
     */
    private var loadingText: String? = null
    private var contentShown = false

    /**
     * Before a view exists this only stores the value, and onViewCreated applies it later.
     */
    var layoutManager: RecyclerView.LayoutManager? = null
        set(value) {
            field = value
            view?.findViewById<LRecyclerView>(R.id.recyclerView)?.layoutManager = value
        }

    /**
     * The inner RecyclerView of the LRecyclerView, or null while there is no view.
     */
    val recyclerView: RecyclerView?
        get() = view?.findViewById<LRecyclerView>(R.id.recyclerView)?.recyclerView

    /** region Content Properties **/

    fun showContent(
        shown: Boolean = true,
        animate: Boolean = true
    ) {
        // Recorded even without a view so that onViewCreated can restore the same state.
        contentShown = shown
        updateContentState(shown, animate)
    }

    fun showProgress(
        textRes: Int,
        animate: Boolean = true
    ) {
        showProgress(getString(textRes), animate)
    }

    fun showProgress(
        message: String?,
        animate: Boolean
    ) {
        loadingText = message ?: getString(R.string.loading)
        contentShown = false
        // Without a view these calls do nothing, but the text and the hidden-content state are
        // still kept for the next view.
        view?.findViewById<TextView>(R.id.textLoading)?.setText(loadingText)
        view?.findViewById<LRecyclerView>(R.id.recyclerView)?.showProgress(animate)
    }

    /** endregion **/

    /** region RecyclerView Properties **/

    protected open fun createItemAdapter(): ItemAdapter<Item> {
        return ItemAdapter<Item>()
    }

    protected open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    /**
     * Returns null before onCreate has created the item adapter.
     */
    fun getPosition(identifier: Number): Int? {
        return itemAdapter?.getPosition(identifier)
    }

    /** endregion **/

    /** region Adapter Methods **/

    protected open fun wrapAdapter(
        itemAdapter: ItemAdapter<Item>
    ): FastAdapter<Item> {
        return FastAdapter.with(itemAdapter)
    }

    protected open fun onAdapterReady(
        adapter: FastAdapter<Item>,
        itemAdapter: ItemAdapter<Item>
    ) {
    }

    protected open fun onClick(
        view: View?,
        adapter: IAdapter<Item>,
        item: Item,
        position: Int
    ): Boolean {
        return false
    }

    protected open fun onLongClick(
        view: View,
        adapter: IAdapter<Item>,
        item: Item,
        position: Int
    ): Boolean {
        return false
    }

    private fun createAdapter(
        itemAdapter: ItemAdapter<Item>,
        savedState: Bundle?
    ): FastAdapter<Item> = wrapAdapter(itemAdapter).apply {
        // Forwards to the open hooks, whose Boolean result tells FastAdapter whether the click was
        // consumed.
        onClickListener = { v, source, item, position ->
            this@RecyclerFragment.onClick(v, source, item, position)
        }
        onLongClickListener = { v, source, item, position ->
            this@RecyclerFragment.onLongClick(v, source, item, position)
        }
        // Restores the state that onSaveInstanceState wrote through adapter.saveInstanceState,
        // before subclasses see the adapter in onAdapterReady.
        savedState?.let { withSavedInstanceState(it) }
        onAdapterReady(this, itemAdapter)
    }

    /** endregion **/

    /** region Fragment methods **/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutManager = createLayoutManager()
        itemAdapter = createItemAdapter()
        // createItemAdapter returns a non-null adapter, so the FastAdapter is built here every
        // time.
        adapter = itemAdapter?.let { createAdapter(it, savedInstanceState) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycler, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the layout manager from the outgoing view so the retained instance can be set
        // on the view created next.
        view!!.findViewById<LRecyclerView>(R.id.recyclerView).layoutManager = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        adapter?.saveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<LRecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        bindAdapter()
        // Restores the last state without animation, so a recreated view appears directly as the
        // list or the loading screen.
        updateContentState(contentShown, false)
    }

    protected open fun bindAdapter() {
        view?.findViewById<LRecyclerView>(R.id.recyclerView)?.adapter = adapter
    }

    /** endregion **/

    /** region Misc **/

    private fun updateContentState(
        shown: Boolean,
        animate: Boolean
    ) {
        if (shown) {
            view?.findViewById<LRecyclerView>(R.id.recyclerView)?.showRecycler(animate)
        } else {
            // Re-enters the loading state with the last progress text, which also marks the
            // content as hidden.
            showProgress(loadingText, animate)
        }
    }

    /** endregion **/

}
