/*
 * Binds a Wiselist to the list header: author, non-empty name, image, and email and Telegram
 * buttons. Each button appears only when the list has that contact. Hidden buttons use GONE so
 * they leave no gap. The holder stores no view references, so views are found again on every bind.
 */
package tv.elvatro.adapteritems

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.elvatro.R
import tv.elvatro.image.render.scale.BaseListItem
import tv.elvatro.models.Wiselist
import tv.elvatro.widgets.IconicsImageButton

class WiselistHeaderItem(list: Wiselist) : BaseListItem<Wiselist, WiselistHeaderHolder>(list) {

    override val layoutRes: Int
        get() = R.layout.item_list_header

    override fun bindView(holder: WiselistHeaderHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.itemView.run {
            findViewById<TextView>(R.id.textAuthor).text = context.resolveAuthor()
            findViewById<TextView>(R.id.textName).text = list.nonEmptyName
            findViewById<IconicsImageButton>(R.id.buttonEmail).visibility = if (list.hasContact) View.VISIBLE else View.GONE
            findViewById<IconicsImageButton>(R.id.buttonTelegram).visibility = if (list.hasTelegram) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.imageView).bindImage()
        }
    }

    override fun getViewHolder(view: View): WiselistHeaderHolder {
        return WiselistHeaderHolder(view)
    }

    /**
     * A null author and an empty author both fall back to the anonymous string, so a list with no
     * author shows as anonymous.
     */
    private fun Context.resolveAuthor(): String {
        return list.author?.takeIf { it.isNotEmpty() } ?: getString(R.string.anonymous)
    }

}

class WiselistHeaderHolder(view: View) : RecyclerView.ViewHolder(view)
