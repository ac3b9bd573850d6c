/*
 * Forwards clicks on one child view, found by viewId in each bound row, to a listener lambda along
 * with the row's position, adapter and item.
 */
package tv.elvatro.adapters3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook

class ViewClickHook<Item : IItem<*>>(
    private val viewId: Int,
    private val listener: (View, Int, FastAdapter<Item>, Item) -> Unit
) : ClickEventHook<Item>() {

    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
        // Returns null when the row has no view with this id.
        return viewHolder.itemView.findViewById(viewId)
    }

    override fun onClick(view: View, position: Int, fastAdapter: FastAdapter<Item>, item: Item) {
        return listener(view, position, fastAdapter, item)
    }
}
