/*
 * Base list item that shows a consent item's title and a status line built from its stored consent
 * info. bindView reads the info fresh through the consentInfo getter on every bind and hands it to
 * bindConsentInfo, which subclasses extend to bind their own widgets.
 */
package st.lowlevel.consent.item.base

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.cm_item_consent_switch.view.textSubtitle
import kotlinx.android.synthetic.main.cm_item_consent_switch.view.textTitle
import st.lowlevel.consent.R
import st.lowlevel.consent.models.ConsentInfo
import st.lowlevel.consent.models.ConsentItem

internal abstract class BaseConsentItem<VH : RecyclerView.ViewHolder>(
    val item: ConsentItem
) : AbstractItem<VH>() {

    /**
     * Computed on each access and never cached, so a rebind after the stored consents change shows
     * current values.
     */
    private val consentInfo: ConsentInfo?
        get() {
            return item.getInfo()
        }

    override val type = R.id.itemConsent

    override fun bindView(holder: VH, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        bindConsentInfo(holder, consentInfo)
    }

    protected open fun bindConsentInfo(holder: VH, info: ConsentInfo?) {
        val context = holder.itemView.context
        holder.itemView.textSubtitle.text = formatStatus(context, info)
        holder.itemView.textTitle.setText(item.title)
    }

    /**
     * With info, the date is formatted as day/month/year hours:minutes:seconds and placed into the
     * granted or revoked string, chosen by isGranted; without info the not-granted string is used.
     */
    private fun formatStatus(context: Context, info: ConsentInfo?): String {
        return if (info != null) {
            dateFormat.format(info.date).let {
                context.getString(
                    if (info.isGranted) {
                        R.string.cm_granted_on
                    } else {
                        R.string.cm_revoked_on
                    },
                    it
                )
            }
        } else {
            context.getString(R.string.cm_not_granted)
        }
    }

    companion object {
        /**
         * One formatter is shared by all items through the companion; it uses the device's default
         * locale and time zone.
         */
        @SuppressLint("SimpleDateFormat")
        private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
    }
}
