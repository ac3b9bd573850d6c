/*
 * Drawer row for parental control that shows a lock icon, a name and a switch that mirrors a
 * checked flag. The flag starts from whether a PIN is set and can change at any time through
 * setChecked. bindView remembers the holder so later changes reach the visible switch, and
 * unbindView forgets it. showDialog opens the parental control dialog.
 */
package tv.elvatro.launch

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.materialdrawer.model.BaseDescribeableDrawerItem
import com.mikepenz.materialdrawer.model.BaseViewHolder
import st.lowlevel.framework.extensions.show
import tv.elvatro.R
import tv.elvatro.data.ParentalControl
import tv.elvatro.dialogs.ParentalControlDialog
import tv.elvatro.util.FontUtils

class ParentalControlItem : BaseDescribeableDrawerItem<ParentalControlItem, ParentalControlItem.ViewHolder>() {

    /**
     * Read once when the item is created; later PIN changes reach the switch only through
     * setChecked.
     */
    private var checked = ParentalControl.isPinSet()
    private var boundHolder: ViewHolder? = null


    init {
        withIcon(FontAwesome.Icon.faw_lock)
        withIdentifier(R.id.itemParental.toLong())
        withName(R.string.parental_control)
        withSelectable(false)
        withTypeface(FontUtils.defaultTypeface())
    }


    /**
     * Set checked state
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
        // With no holder bound, the value waits in checked and is applied at the next bindView.
        boundHolder?.switch?.isChecked = checked
    }

    /**
     * Set checked
     */
    fun withChecked(checked: Boolean): ParentalControlItem {
        setChecked(checked)
        return this
    }

    /**
     * Bind view holder
     */
    override fun bindView(holder: ViewHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        boundHolder = holder
        bindViewHelper(holder)
        holder.switch.apply {
            isChecked = checked
            // The switch is neither clickable nor focusable, so taps and focus go to the row and
            // not to the switch itself.
            isClickable = false
            isFocusable = false
        }
        onPostBindView(this, holder.itemView)
    }

    /**
     * Get view holder
     */
    override fun getViewHolder(v: View) = ViewHolder(v)

    /**
     * Unbind view holder
     */
    override fun unbindView(holder: ViewHolder) {
        super.unbindView(holder)
        boundHolder = null
    }

    /**
     * Get item type
     */
    override val type: Int
        get() = R.id.material_drawer_item_primary_switch

    /**
     * Get layout resource
     */
    override val layoutRes: Int
        get() = R.layout.material_drawer_item_switch

    /**
     * Show dialog
     */
    fun showDialog(activity: FragmentActivity) {
        ParentalControlDialog().show(activity)
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val switch: SwitchCompat = view.findViewById(R.id.material_drawer_switch)
    }
}
