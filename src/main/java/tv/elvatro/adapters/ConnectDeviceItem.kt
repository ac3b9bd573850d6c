/*
 * Shows one discovered Connect SDK device and one of its services as a list row with an icon, the
 * device's friendly name and the service name. The class is open, so subclasses can replace
 * layoutRes while keeping the shared type id and binding. The icon glyph is chosen from the
 * service name, then tinted with the theme's secondary text color and padded by 4dp.
 */
package tv.elvatro.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import st.lowlevel.framework.extensions.resolveColor
import tv.elvatro.R

open class ConnectDeviceItem(
    val device: ConnectableDevice,
    val service: DeviceService
) : AbstractItem<ConnectDeviceItem.ConnectDeviceHolder>() {

    override val layoutRes = R.layout.item_connect
    override val type = R.id.itemConnect

    /**
     * Names are matched case-insensitively, in this order; for example "dlna" gives the
     * access-point glyph, and any name not listed falls back to the wifi glyph.
     */
    private val serviceIcon: IIcon
        get() {
            return when {
                service.serviceName.equals("AirPlay", true) -> MaterialDesignIconic.Icon.gmi_apple
                service.serviceName.equals("DLNA", true) -> CommunityMaterial.Icon.cmd_access_point
                service.serviceName.equals("FireTV", true) -> MaterialDesignIconic.Icon.gmi_amazon
                service.serviceName.equals("webOS TV", true) -> MaterialDesignIconic.Icon.gmi_tv
                else -> CommunityMaterial.Icon2.cmd_wifi
            }
        }

    override fun bindView(holder: ConnectDeviceHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.itemView.apply {
            findViewById<ImageView>(R.id.imageIcon).setImageDrawable(createIcon(context))
            findViewById<TextView>(R.id.textName).text = device.friendlyName
            findViewById<TextView>(R.id.textType).text = service.serviceName
        }
    }

    override fun getViewHolder(v: View) = ConnectDeviceHolder(v)

    private fun createIcon(context: Context): Drawable {
        val icon = IconicsDrawable(context, serviceIcon)
        // The color is resolved from the row's context on each bind, so the tint follows the
        // current theme.
        val color = context.resolveColor(android.R.attr.textColorSecondary)
        return icon.color(IconicsColor.colorInt(color)).padding(IconicsSize.dp(4))
    }

    class ConnectDeviceHolder(view: View) : RecyclerView.ViewHolder(view)
}
