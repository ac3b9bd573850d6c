/*
 * Binds a Group to a grid card and supplies the image loader the card uses. bindView puts the
 * group's non-empty name in the title, adds an optional trailing link icon, shows the group and
 * station counts, and loads the group image at the group's own scale. A group with a URL gets the
 * link icon and hides both counts. GroupRowItem reuses all of this with a different layout.
 */
package tv.elvatro.adapteritems

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import st.lowlevel.framework.extensions.resolveColor
import tv.elvatro.R
import tv.elvatro.actions2.ImageLoader
import tv.elvatro.image.render.scale.BaseImageViewItem
import tv.elvatro.models.Group

open class GroupItem(group: Group) : BaseImageViewItem<Group, GroupHolder>(group) {

    override val layoutRes: Int
        get() = R.layout.item_group

    override val type: Int
        get() = R.id.itemGroup

    override fun bindView(holder: GroupHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.itemView.run {
            val drawable = context.buildIconDrawable()
            findViewById<TextView>(R.id.textTitle).setCompoundDrawables(null, null, drawable, null)
            findViewById<TextView>(R.id.textTitle).text = item.nonEmptyName
            findViewById<TextView>(R.id.groupCount).bindGroupCount()
            findViewById<TextView>(R.id.stationCount).bindStationCount()
            findViewById<ImageView>(R.id.imageView).loadImage(item.image, item.imageScale)
        }
    }

    override fun getViewHolder(view: View): GroupHolder {
        return GroupHolder(view)
    }

    /**
     * If an image fails to load, a grey 64dp list icon takes its place, so a group whose image
     * cannot load still shows a placeholder.
     */
    override fun createRequestManager(context: Context): ImageLoader {
        return ImageLoader.create(context).apply {
            val drawable = IconicsDrawable(context, FontAwesome.Icon.faw_list_alt)
                .color(IconicsColor.colorRes(R.color.md_grey_500))
                .size(IconicsSize.dp(64))

            setErrorDrawable(drawable)
        }
    }

    /**
     * Returns null when resolveIcon finds no icon. The title then receives null as its right-hand
     * drawable, which clears any icon left on a recycled view.
     */
    private fun Context.buildIconDrawable(): Drawable? {
        val icon = resolveIcon() ?: return null
        return IconicsDrawable(this, icon)
            .color(IconicsColor.colorInt(resolveColor(android.R.attr.textColorSecondary)))
            .size(IconicsSize.dp(14))
    }

    private fun resolveIcon(): IIcon? {
        return when {
            item.hasUrl -> MaterialDesignIconic.Icon.gmi_link
            else -> null
        }
    }

    /**
     * Shown only for a group that has no URL and has subgroups. For example, 3 groups gives the
     * plural string for 3, while 0 groups hides the view.
     */
    private fun TextView.bindGroupCount() {
        val groupCount = item.groups.size
        val visible = !item.hasUrl && groupCount > 0

        if (visible) {
            visibility = View.VISIBLE
            text = resources.getQuantityString(R.plurals.num_groups, groupCount, groupCount)
        } else {
            visibility = View.GONE
        }
    }

    private fun TextView.bindStationCount() {
        val stationCount = item.stations.size
        // A group with no subgroups still shows its station count even when it is zero, so an
        // empty group reads as 0 stations. A group with 2 subgroups and 0 stations hides this
        // view.
        val visible = !item.hasUrl && (stationCount > 0 || item.groups.isEmpty())

        if (visible) {
            visibility = View.VISIBLE
            text = resources.getString(R.string.num_stations, stationCount)
        } else {
            visibility = View.GONE
        }
    }

}

class GroupHolder(view: View) : RecyclerView.ViewHolder(view)
