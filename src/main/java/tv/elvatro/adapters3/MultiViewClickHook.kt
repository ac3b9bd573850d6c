/*
 * Forwards clicks from several child views of a FastAdapter row to one listener lambda: onBindMany
 * collects the views to watch, and onClick passes each click through unchanged.
 */
package tv.elvatro.adapters3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook

class MultiViewClickHook<Item : IItem<*>>(
    private val views: IntArray,
    private val listener: (View, Int, FastAdapter<Item>, Item) -> Unit
) : ClickEventHook<Item>() {

    override fun onClick(view: View, position: Int, fastAdapter: FastAdapter<Item>, item: Item) {
        listener(view, position, fastAdapter, item)
    }

    override fun onBindMany(viewHolder: RecyclerView.ViewHolder): List<View> {
        val list = mutableListOf<View>()
        views.forEach {
            val view = viewHolder.itemView.findViewById<View>(it)
            // Ids missing from this row's layout are skipped rather than failing.
            if (view != null) list.add(view)
        }
        return list
    }
}
