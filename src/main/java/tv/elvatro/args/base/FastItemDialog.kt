/*
 * Hosts a FastItemAdapter list inside a MaterialDialog. Callers fill the adapter through addItem
 * or addItems, and onCreate routes its clicks to the overridable onClick. onCreateDialog then
 * attaches the adapter with the layout manager from createLayoutManager. Subclasses may replace
 * the adapter, the dialog behavior or the layout manager.
 */
package tv.elvatro.args.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.customListAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter

abstract class FastItemDialog<Item : IItem<*>> : DialogFragment() {

    /**
     * Created on first access, so items added before onCreateDialog are already in the adapter
     * when the list is attached.
     */
    protected open val adapter: FastItemAdapter<Item> by lazy {
        FastItemAdapter<Item>()
    }

    fun addItem(item: Item) = adapter.add(item)

    fun addItems(items: List<Item>) = adapter.add(items)

    open protected
    val dialogDefaults: DialogBehavior
        get() {
            return MaterialDialog.DEFAULT_BEHAVIOR
        }

    open protected fun createLayoutManager(): RecyclerView.LayoutManager {
        // Lays the items out as a single vertical list by default.
        return LinearLayoutManager(context)
    }

    open protected fun onClick(
        view: View?,
        adapter: IAdapter<Item>,
        item: Item,
        position: Int
    ): Boolean {
        // By default every click is left unhandled; a subclass returns true when it consumes the
        // click.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.onClickListener = { view, adapter, item, position ->
            onClick(view, adapter, item, position)
        }
        // Retained across configuration changes, so the adapter and the items added through
        // addItem or addItems survive.
        retainInstance = true
    }

    override fun onCreateDialog(bundle: Bundle?): MaterialDialog {
        return MaterialDialog(requireContext(), dialogDefaults).also {
            it.customListAdapter(adapter, createLayoutManager())
        }
    }

}
