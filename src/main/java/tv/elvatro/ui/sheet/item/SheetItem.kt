/*
 * Builds one bottom-sheet row from an icon and a title string resource. The identifier passed to
 * the constructor is stored as a Long in init, and the layout and view type come from fixed
 * resources. On each bind, bindView looks up the icon and title views. It draws the icon at 24dp
 * in the theme's secondary text color and sets the title.
 */
package tv.elvatro.ui.sheet.item

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.IIcon
import st.lowlevel.framework.extensions.resolveColor
import tv.elvatro.common.R

class SheetItem(private val icon: IIcon, @StringRes private val title: Int, identifier: Number) : AbstractItem<SheetItem.ViewHolder>() {

    override val layoutRes: Int
        get() = R.layout.item_sheet_list

    override val type: Int
        get() = R.id.itemSheet

    init {
        this.identifier = identifier.toLong()
    }

    override fun bindView(holder: ViewHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.itemView.run {
            findViewById<ImageView>(R.id.imageIcon).setImageDrawable(createIcon(context))
            findViewById<TextView>(R.id.textTitle).setText(title)
        }
    }

    override fun getViewHolder(v: View) = ViewHolder(v)

    private fun createIcon(context: Context): Drawable {
        return IconicsDrawable(context, icon)
                .color(IconicsColor.colorInt(context.resolveColor(android.R.attr.textColorSecondary)))
                .size(IconicsSize.dp(24))
    }

    /**
     * A plain holder; bindView finds the child views each time rather than caching them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
