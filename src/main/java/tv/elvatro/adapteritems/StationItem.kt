/*
 * Binds a Station to a grid card and supplies the card's image loader. The title holds the station
 * name, with a status dot on the left when online is known and a type icon on the right when one
 * applies. The image is loaded at the station's own scale. If it fails to load, a grey video-file
 * icon is shown instead. StationRowItem reuses this with a row layout.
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
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import st.lowlevel.framework.extensions.resolveColor
import tv.elvatro.R
import tv.elvatro.actions2.ImageLoader
import tv.elvatro.image.render.scale.BaseImageViewItem
import tv.elvatro.extensions.isEmbed
import tv.elvatro.models.Station

open class StationItem(station: Station) : BaseImageViewItem<Station, StationHolder>(station) {

    override val layoutRes: Int
        get() = R.layout.item_station

    override val type: Int
        get() = R.id.itemStation

    override fun bindView(holder: StationHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.itemView.run {
            val statusDrawable = context.buildStatusDrawable()
            val iconDrawable = context.buildIconDrawable()
            // Both sides are set on every bind, so a null from either builder clears a drawable
            // left over from a recycled view.
            findViewById<TextView>(R.id.textTitle).setCompoundDrawables(statusDrawable, null, iconDrawable, null)
            findViewById<TextView>(R.id.textTitle).text = item.name
            findViewById<ImageView>(R.id.imageView).loadImage(item.image, item.imageScale)
        }
    }

    override fun getViewHolder(view: View): StationHolder {
        return StationHolder(view)
    }

    /**
     * Same placeholder setup as the group card, but with a video-file icon.
     */
    override fun createRequestManager(context: Context): ImageLoader {
        return ImageLoader.create(context).apply {
            val drawable = IconicsDrawable(context, FontAwesome.Icon.faw_file_video)
                .color(IconicsColor.colorRes(R.color.md_grey_500))
                .size(IconicsSize.dp(64))

            setErrorDrawable(drawable)
        }
    }

    private fun Context.buildStatusDrawable(): Drawable? {
        // A null online value draws no dot. True gives an 8dp green circle and false gives a red
        // one.
        val available = item.online ?: return null
        return IconicsDrawable(this)
            .color(IconicsColor.colorRes(resolveAvailabilityColor(available)))
            .icon(MaterialDesignIconic.Icon.gmi_circle)
            .size(IconicsSize.dp(8))
    }

    private fun Context.buildIconDrawable(): Drawable? {
        val icon = resolveIcon() ?: return null
        return IconicsDrawable(this, icon)
            .color(IconicsColor.colorInt(resolveColor(android.R.attr.textColorSecondary)))
            .size(IconicsSize.dp(14))
    }

    /**
     * The first matching case wins. An audio station that also has import enabled or VR shows only
     * the volume icon. The embed check runs last and is given the station's own url.
     */
    private fun resolveIcon(): IIcon? {
        return when {
            item.isAudio -> MaterialDesignIconic.Icon.gmi_volume_up
            item.importEnabled -> MaterialDesignIconic.Icon.gmi_plus_circle_o
            item.hasVr -> CommunityMaterial.Icon.cmd_google_cardboard
            item.isEmbed(item.url) -> MaterialDesignIconic.Icon.gmi_open_in_new
            else -> null
        }
    }

    private fun resolveAvailabilityColor(available: Boolean) = when (available) {
        true -> R.color.md_green_500
        false -> R.color.md_red_500
    }

}

class StationHolder(view: View) : RecyclerView.ViewHolder(view)
