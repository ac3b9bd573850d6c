package tv.elvatro.adapters3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.b
import com.mikepenz.fastadapter.m_2
import com.mikepenz.fastadapter.x.a

class MultiViewClickHook<Item : m_2<*>>(
    private val views: IntArray,
    private val listener: (View, Int, b<Item>, Item) -> Unit
) : a<Item>() {

    /**
     * Every view in the list reports to the same listener.
     */
    override fun a(view: View, position: Int, fastAdapter: b<Item>, item: Item) {
        listener(view, position, fastAdapter, item)
    }

    /**
     * Ids missing from a row's layout are skipped, so the list can be shorter than views, or
     * empty.
     */
    override fun b(viewHolder: RecyclerView.ViewHolder): List<View> {
        val list = mutableListOf<View>()
        views.forEach {
            val view = viewHolder.itemView.findViewById<View>(it)
            if (view != null) list.add(view)
        }
        return list
    }
}
