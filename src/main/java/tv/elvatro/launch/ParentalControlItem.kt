package tv.elvatro.launch

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.materialdrawer.i.c_2
import com.mikepenz.materialdrawer.i.e_2
import st.lowlevel.framework.extensions.show
import tv.elvatro.R
import tv.elvatro.data.ParentalControl
import tv.elvatro.dialogs.ParentalControlDialog
import tv.elvatro.util.FontUtils

class ParentalControlItem : c_2<ParentalControlItem, ParentalControlItem.ViewHolder>() {

    /**
     * Starts checked when a PIN is already set. The value is read once, at construction.
     */
    private var checked = ParentalControl.isPinSet
    /**
     * Held only while bound, so setChecked can update the visible switch. It is cleared on unbind
     * so no stale view is touched.
     */
    private var boundHolder: ViewHolder? = null


    init {
        a(FontAwesome.Icon.faw_lock)
        b(R.id.itemParental)
        a(R.string.parental_control)
        d(false)
        b(FontUtils.defaultTypeface())
    }


    /**
     * Set checked state
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
        // When the item is not bound, only the stored state changes, and the next bind applies it.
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
    override fun a(holder: ViewHolder, payloads: List<Any>) {
        super.a(holder, payloads)
        boundHolder = holder
        a(holder)
        holder.switch.apply {
            isChecked = checked
            // The switch is display-only, so it cannot toggle on its own and drift out of step
            // with checked.
            isClickable = false
            isFocusable = false
        }
        a(this, holder.itemView)
    }

    /**
     * Get view holder
     */
    override fun a(v: View) = ViewHolder(v)

    /**
     * Unbind view holder
     */
    override fun b(holder: ViewHolder) {
        super.b(holder)
        boundHolder = null
    }

    /**
     * Get item type
     */
    override fun getType() = R.id.material_drawer_item_primary_switch

    /**
     * Get layout resource
     */
    override fun d() = R.layout.material_drawer_item_switch

    /**
     * Show dialog
     */
    fun showDialog(activity: FragmentActivity) {
        // This does not touch checked. The switch changes only through setChecked.
        ParentalControlDialog().show(activity)
    }

    class ViewHolder(view: View) : e_2(view) {
        val switch: SwitchCompat = view.findViewById(R.id.material_drawer_switch)
    }
}
