/*
 * Shows a FastAdapter list inside a MaterialDialog and sends item clicks to hooks that subclasses
 * can override. The adapter is created lazily. onCreate sets its click listeners before
 * onCreateDialog attaches it, with the layout manager, to the dialog built by the base class. The
 * add overloads forward to that same adapter.
 */
package tv.elvatro.dialogs.bases

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.customListAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.IItemAdapter
import com.mikepenz.fastadapter.adapters.FastItemAdapter

abstract class BaseFastAdapterDialog<Item : IItem<*>> : BaseMaterialDialog() {

    protected open val adapter by lazy { FastItemAdapter<Item>() }

    /**
     * A new LinearLayoutManager is built on each read, using the current context.
     */
    protected open val layoutManager: RecyclerView.LayoutManager
        get() = LinearLayoutManager(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null view counts as not handled, because onClick needs a non-null View.
        adapter.onClickListener = { v, adapter, item, position -> v != null && onClick(v, adapter, item, position) }
        adapter.onLongClickListener = ::onLongClick
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        return super.onCreateDialog(savedInstanceState).customListAdapter(this.adapter, this.layoutManager)
    }

    fun add(vararg items: Item): FastItemAdapter<Item> = adapter.add(*items)

    fun add(items: List<Item>): FastItemAdapter<Item> = adapter.add(items)

    fun add(item: Item): FastItemAdapter<Item> = adapter.add(item)

    protected open fun onClick(v: View, adapter: IAdapter<Item>, item: Item, position: Int): Boolean {
        return false
    }

    protected open fun onLongClick(v: View, adapter: IAdapter<Item>, item: Item, position: Int): Boolean {
        return false
    }

}
