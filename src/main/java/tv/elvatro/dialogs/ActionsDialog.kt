/*
 * Shows the actions available for one media entry as a selectable list and runs the chosen one.
 * newInstance stores the item and media as fragment arguments. onCreate asks MediaActions for the
 * actions and adds one ActionItem per action to the adapter. onClick hands the stored item and
 * media to the picked action, while behavior and onCreateDialog set the layout and the title.
 */
package tv.elvatro.dialogs

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import args.argument
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.mikepenz.fastadapter.IAdapter
import tv.elvatro.actions.filter.MediaActions
import tv.elvatro.adapters.ActionItem
import tv.elvatro.common.R
import tv.elvatro.dialogs.bases.BaseFastAdapterDialog
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

class ActionsDialog : BaseFastAdapterDialog<ActionItem>() {

    companion object {
        /**
         * Build the dialog through this method so that both arguments are set before onCreate
         * reads them.
         */
        fun newInstance(item: BaseMedia, media: Vimedia) = ActionsDialog().apply {
            this@apply.item = item
            this@apply.media = media
        }
    }

    internal var item: BaseMedia by argument()
    internal var media: Vimedia by argument()

    override val behavior: DialogBehavior get() {
        // Plain modal dialog on TV devices, bottom sheet everywhere else
        val uiModeManager = context?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        // With no attached context the manager is null, the comparison is false, and the bottom
        // sheet is used.
        val isTelevision = uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        return if (isTelevision) ModalDialog else BottomSheet(LayoutMode.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MediaActions.getActions(requireContext(), item, media).map(::ActionItem).forEach { adapter.add(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        return super.onCreateDialog(savedInstanceState).apply {
            title(R.string.select_action)
        }
    }

    override fun onClick(v: View, adapter: IAdapter<ActionItem>, item: ActionItem, position: Int): Boolean {
        // Without a host activity no action can run, so the click is left unhandled.
        val activity = activity ?: return false
        if (item.performAction(activity, this.item, media)) {
            dismissAllowingStateLoss()
        }
        dialog?.dismiss()
        return true
    }

}
