/*
 * Lists consent items as SwitchConsentItem rows inside the ConsentItemsDialog base, with a message
 * asking the user to press a row for details. Tapping a row opens ConsentItemDialog for that item
 * without its toggle button.
 */
package st.lowlevel.consent.dialog2

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import java.util.ArrayList
import st.lowlevel.consent.R
import st.lowlevel.consent.dialog.ConsentItemsDialog
import st.lowlevel.consent.extensions.showAllowingStateLoss
import st.lowlevel.consent.item.SwitchConsentItem
import st.lowlevel.consent.models.ConsentItem

@FragmentWithArgs
internal class ConsentSwitchDialog : ConsentItemsDialog<SwitchConsentItem>() {

    override fun createDialog(savedInstanceState: Bundle?): MaterialDialog {
        return super.createDialog(savedInstanceState).apply {
            message(R.string.cm_press_to_show_details)
        }
    }

    override fun createItems(items: List<ConsentItem>): List<SwitchConsentItem> {
        // Wraps each item in one SwitchConsentItem, keeping the order.
        return items.map(::SwitchConsentItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before the superclass onCreate, so the arguments are already set while it
        // runs.
        ConsentSwitchDialogBuilder.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onItemClick(item: ConsentItem) {
        activity?.let { ConsentItemDialog.show(it, item, false) }
    }

    companion object {
        fun show(activity: FragmentActivity, items: List<ConsentItem>) {
            ConsentSwitchDialogBuilder(ArrayList(items))
                .build()
                .showAllowingStateLoss(activity)
        }
    }
}
