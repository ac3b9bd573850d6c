package tv.elvatro.adapters3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.b
import com.mikepenz.fastadapter.m_2
import com.mikepenz.fastadapter.x.a

class ViewClickHook<Item : m_2<*>>(
    private val viewId: Int,
    private val listener: (View, Int, b<Item>, Item) -> Unit
) : a<Item>() {

    /**
     * Returns null when the row layout has no view with viewId.
     */
    override fun a(viewHolder: RecyclerView.ViewHolder): View? {
        return viewHolder.itemView.findViewById(viewId)
    }

    /**
     * Clicks go straight to the listener given in the constructor.
     */
    override fun a(view: View, position: Int, fastAdapter: b<Item>, item: Item) {
        return listener(view, position, fastAdapter, item)
    }
}
