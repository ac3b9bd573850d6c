/*
 * Shows a bottom sheet listing the actions available for a media item and its Vimedia. Both
 * arguments are injected in onCreate and passed to ActionFilter, and each returned action becomes
 * an ActionItem row. Tapping a row runs that action with the same two arguments and closes the
 * sheet.
 */
package tv.elvatro.sheets

import android.os.Bundle
import android.view.View
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.mikepenz.fastadapter.IAdapter
import tv.elvatro.actions.filter.ActionFilter
import tv.elvatro.adapters.ActionItem
import tv.elvatro.common.R
import tv.elvatro.args.base.FastItemDialog
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

@FragmentWithArgs
class ActionsBottomSheet : FastItemDialog<ActionItem>() {

    @Arg(key = "item")
    lateinit var item: BaseMedia

    @Arg(key = "media")
    lateinit var media: Vimedia

    override fun getDialogDefaults(): DialogBehavior = BottomSheet(LayoutMode.WRAP_CONTENT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to come before item and media are read, because both are lateinit and would
        // throw if read first.
        ActionsBottomSheetBuilder.injectArguments(this)

        val context = requireContext()
        val actions = ActionFilter.filter(context, item, media)
        val items = actions.map(::ActionItem)
        items.forEach(itemAdapter::add)
    }

    /**
     * The tapped row parameter shadows the field item, so the media argument is reached as
     * this.item. When no activity is attached, the click is reported as unhandled.
     */
    override fun onItemClick(v: View?, adapter: IAdapter<ActionItem>, item: ActionItem, position: Int): Boolean {
        val activity = activity ?: return false
        if (item.performAction(activity, this.item, media)) {
            dismissAllowingStateLoss()
        }
        dialog?.dismiss()
        return true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState)
        .title(R.string.select_action)

    companion object Factory {
        fun create(item: BaseMedia, media: Vimedia): ActionsBottomSheet = ActionsBottomSheetBuilder(item, media)
            .build()
    }

}
