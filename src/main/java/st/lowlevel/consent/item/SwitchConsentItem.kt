/*
 * List entry for one consent item, with a switch showing whether consent is granted and sending
 * toggles back through the item. On each bind the switch is set before its listener is attached,
 * and unbindView removes the listener, so setting isChecked on a recycled view does not fire the
 * previous entry's listener.
 */
package st.lowlevel.consent.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.cm_item_consent_switch.view.switchBox
import st.lowlevel.consent.R
import st.lowlevel.consent.item.base.BaseConsentItem
import st.lowlevel.consent.models.ConsentInfo
import st.lowlevel.consent.models.ConsentItem

internal class SwitchConsentItem(item: ConsentItem)
    : BaseConsentItem<SwitchConsentItem.ViewHolder>(item) {

    override val layoutRes = R.layout.cm_item_consent_switch

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun bindConsentInfo(holder: ViewHolder, info: ConsentInfo?) {
        super.bindConsentInfo(holder, info)

        // With no stored info the switch shows as off.
        val isGranted = info?.isGranted ?: false

        holder.itemView.switchBox.apply {
            isChecked = isGranted
            setOnCheckedChangeListener { _, isChecked ->
                item.setGranted(isChecked)
            }
        }
    }

    override fun unbindView(holder: ViewHolder) {
        super.unbindView(holder)
        holder.itemView.switchBox.setOnCheckedChangeListener(null)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
