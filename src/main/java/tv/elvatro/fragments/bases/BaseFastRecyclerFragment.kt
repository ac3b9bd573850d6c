/*
 * Base for fragments that show a FastAdapter list inside a BetterRecyclerView and switch between
 * that list and a progress view. onCreate builds the item adapter and the FastAdapter and restores
 * saved adapter state. onViewCreated attaches a new layout manager and the adapter, then
 * re-applies the last content-or-progress choice, and onSaveInstanceState stores the adapter
 * state. Subclasses customise the list through the open onCreate hooks, onSetupAdapter and the
 * click callbacks. showContent and showProgress record their choice in private fields, so a
 * recreated view returns to the same state.
 */
package tv.elvatro.fragments.bases

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem

import com.mikepenz.fastadapter.adapters.ItemAdapter

import tv.elvatro.common.R
import tv.elvatro.extensions.getPosition
import tv.elvatro.widgets.BetterRecyclerView

@Suppress("UNUSED_PARAMETER")
abstract class BaseFastRecyclerFragment<Item : IItem<*>> : BaseFragment() {

    var adapter: FastAdapter<Item>? = null
        private set

    var itemAdapter: ItemAdapter<Item>? = null
        private set

    var layoutManager: RecyclerView.LayoutManager? = null
        set(value) {
            field = value
            // This applies only while a view exists; onViewCreated assigns a fresh manager each
            // time the view is created.
            recyclerView?.setLayoutManager(value)
        }

    /**
     * Last requested state, replayed by onViewCreated: it becomes true only after showContent with
     * animate true, and false after showProgress or showContent(false).
     */
    private var showContent = false

    /**
     * Message replayed when a recreated view returns to progress; it stays null until showProgress
     * first runs.
     */
    private var progressText: String? = null

    /**
     * Routes FastAdapter clicks into the open onClick and onLongClick hooks and restores any saved
     * state, then calls onSetupAdapter last so subclasses see a fully wired adapter.
     */
    private fun createAdapter(itemAdapter: ItemAdapter<Item>, savedInstanceState: Bundle? = null) = onCreateAdapter(itemAdapter).apply {
        onClickListener = { view, adapter, item, position ->
            onClick(view, adapter, item, position)
        }

        onLongClickListener = { view, adapter, item, position ->
            onLongClick(view, adapter, item, position)
        }

        if (savedInstanceState != null) {
            withSavedInstanceState(savedInstanceState)
        }

        onSetupAdapter(this, itemAdapter)
    }

    /**
     * The animate flag chooses which view shows: true reveals the list, while false shows progress
     * with the stored progressText and passes force on as its animate flag; a null progressText
     * falls back to the loading string.
     */
    private fun showRecycler(animate: Boolean, force: Boolean) {
        if (animate) {
            recyclerView?.showRecycler(force)
        }
        else {
            showProgress(progressText, force)
        }
    }

    fun getPosition(item: Item): Int? {
        // Looks the item up by its identifier; returns null when no item adapter has been created.
        return itemAdapter?.getPosition(item.identifier)
    }

    fun getPosition(identifier: Number): Int? {
        return itemAdapter?.getPosition(identifier)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapters are built here rather than in onViewCreated, so they are kept across view
        // recreation while only the layout manager is replaced.
        itemAdapter = onCreateItemAdapter()
        adapter = itemAdapter?.let {
            createAdapter(it, savedInstanceState)
        }
    }

    protected open fun onCreateAdapter(itemAdapter: ItemAdapter<Item>): FastAdapter<Item> {
        return FastAdapter.with(itemAdapter)
    }

    protected open fun onCreateItemAdapter(): ItemAdapter<Item> {
        return ItemAdapter()
    }

    protected open fun onCreateLayout(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycler, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the layout manager from the destroyed view; onViewCreated creates a new one for
        // the next view.
        recyclerView?.setLayoutManager(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        adapter?.saveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager = onCreateLayout()
        recyclerView?.setLayoutManager(layoutManager)
        setAdapter()
        // force is false here. For example, after showContent(true) the recreated view shows the
        // list, and after showProgress("Saving") it shows progress with that same text.
        showRecycler(showContent, false)
    }

    protected open fun setAdapter() {
        recyclerView?.adapter = adapter
    }

    protected open fun onClick(v: View?, adapter: IAdapter<Item>, item: Item, position: Int): Boolean {
        return false
    }

    protected open fun onLongClick(v: View?, adapter: IAdapter<Item>, item: Item, position: Int): Boolean {
        return false
    }

    protected open fun onSetupAdapter(adapter: FastAdapter<Item>, itemAdapter: ItemAdapter<Item>) {

    }

    val recyclerView: BetterRecyclerView?
        get() = view?.findViewById(R.id.recyclerView)

    val baseRecyclerView: RecyclerView?
        get() = recyclerView?.recyclerView

    val swipeRefreshLayout: SwipeRefreshLayout?
        get() = recyclerView?.swipeRefreshLayout

    val textLoading: TextView?
        get() = view?.findViewById(R.id.textLoading)

    fun showContent(animate: Boolean, force: Boolean) {
        // Because animate is what gets stored, showContent(false) leaves the fragment in progress
        // state when its view is recreated.
        showContent = animate
        showRecycler(animate, force)
    }

    fun showContent() {
        showContent(true, true)
    }

    fun showContent(animate: Boolean) {
        showContent(animate, true)
    }

    fun showProgress(@StringRes resId: Int, animate: Boolean = true) {
        showProgress(getString(resId), animate)
    }

    fun showProgress(message: String? = null, animate: Boolean = true) {
        // A null message falls back to the loading string, and the chosen text is kept for
        // onViewCreated to show again.
        progressText = message ?: getString(R.string.loading)
        showContent = false
        textLoading?.text = progressText
        recyclerView?.showProgress(animate)
    }
}
