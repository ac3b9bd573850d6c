package tv.elvatro.dialogs

import android.os.Bundle
import androidx.annotation.StringRes
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import tv.elvatro.R
import tv.elvatro.args.base.WiselistPickerDialog
import tv.elvatro.models.Wiselist
import tv.elvatro.models.Wiselists
import tv.elvatro.sharing.ListSharer

/**
 * Dialog to select Wiselists which will be shared.
 */
@FragmentWithArgs
class ShareDialog : WiselistPickerDialog() {

    @StringRes
    override fun getTitleRes() = R.string.select_lists

    @StringRes
    override fun getPositiveButtonRes() = R.string.send

    override fun onCreate(savedInstanceState: Bundle?) {
        // FragmentArgs.inject in the base finds no generated injector, so the tree's one runs here.
        WiselistsArgs.inject(this)
        super.onCreate(savedInstanceState)
    }

    companion object {
        fun newInstance(lists: ArrayList<Wiselist>): ShareDialog {
            return WiselistsArgs(lists).build()
        }
    }

    override fun onListsSelected(lists: Wiselists) {
        // The dialog closes right after handing the lists to the sharer.
        ListSharer.create(this, lists)
        dismissAllowingStateLoss()
    }
}
