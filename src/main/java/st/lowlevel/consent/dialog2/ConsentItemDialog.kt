/*
 * Shows one consent item's title and HTML summary in a MaterialDialog with a close button. When
 * showButton is set, a second button toggles the item's grant state. That button reads revoke
 * while the item is granted and allow otherwise. The companion show passes the item and the flag
 * as fragment arguments.
 */
package st.lowlevel.consent.dialog2

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import st.lowlevel.consent.R
import st.lowlevel.consent.extensions.showAllowingStateLoss
import st.lowlevel.consent.models.ConsentItem

@FragmentWithArgs
class ConsentItemDialog : DialogFragment() {

    @Arg(key = "item")
    lateinit var item: ConsentItem

    @Arg(key = "showButton", required = false)
    @JvmField
    var showButton: Boolean = false

    /**
     * Read only when the dialog is built, so the label matches the state at that moment and does
     * not update after a toggle.
     */
    private val actionLabelRes: Int
        get() = if (item.isGranted()) R.string.cm_revoke else R.string.cm_allow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConsentItemDialogBuilder.inject(this)

        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialDialog(context!!)
            .apply {
                message(item.summary) { html() }
                title(item.title)
                positiveButton(R.string.cm_close)
                if (showButton) {
                    negativeButton(actionLabelRes) {
                        item.toggleGranted()
                    }
                }
            }
    }

    companion object {
        fun show(activity: FragmentActivity, item: ConsentItem, showButton: Boolean) {
            ConsentItemDialogBuilder(item)
                .showButton(showButton)
                .build()
                .showAllowingStateLoss(activity)
        }
    }
}
