/*
 * Lists one PlayEntry as a history row with its URL and an optional subtitle line; the entry's id
 * becomes the stable item identifier.
 */
package tv.elvatro.adapters

import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import tv.elvatro.R
import tv.elvatro.entities.PlayEntry

class HistoryItem(val entry: PlayEntry) : AbstractItem<HistoryItem.HistoryHolder>() {
    override val layoutRes = R.layout.item_history
    override val type = R.id.itemHistory

    init {
        identifier = entry.id.toLong()
    }

    override fun bindView(holder: HistoryHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.itemView.apply {
            findViewById<TextView>(R.id.subtitle).text = entry.subtitle
            findViewById<TextView>(R.id.url).text = entry.url
            // Visibility is set on every bind, so a recycled view that showed a subtitle is hidden
            // again when this entry has none.
            findViewById<TextView>(R.id.subtitle).isGone = !entry.hasSubtitle()
        }
    }

    override fun getViewHolder(v: View) = HistoryHolder(v)

    class HistoryHolder(view: View) : RecyclerView.ViewHolder(view)
}
