/*
 * Renders a BaseWiselist as a header row: it fills in the name, shows or hides the info button,
 * and hands the image view to the inherited bindImage. The superclass bindView runs first. The
 * holder stores no view references, so each view is looked up again on every bind.
 */
package tv.elvatro.adapteritems

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.elvatro.R
import tv.elvatro.image.render.scale.BaseListItem
import tv.elvatro.models.bases.BaseWiselist
import tv.elvatro.widgets.IconicsImageButton

class GroupHeaderItem(list: BaseWiselist) : BaseListItem<BaseWiselist, GroupHeaderHolder>(list) {

    override val layoutRes: Int
        get() = R.layout.item_group_header

    override fun bindView(holder: GroupHeaderHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.itemView.run {
            findViewById<IconicsImageButton>(R.id.buttonInfo).visibility = if (list.hasInfo) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.textName).text = list.name
            findViewById<ImageView>(R.id.imageView).bindImage()
        }
    }

    override fun getViewHolder(view: View): GroupHeaderHolder {
        return GroupHeaderHolder(view)
    }

}

class GroupHeaderHolder(view: View) : RecyclerView.ViewHolder(view)
