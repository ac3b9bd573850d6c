/*
 * Shows the injected Wiselist array as a multi-choice list with cancel, select-all and confirm
 * buttons. onCreate must inject lists before createDialog reads them. selectedLists maps checked
 * positions back onto lists by index, and the confirm button passes a non-empty result to
 * onListsSelected. Auto-dismiss is off, so a button closes the dialog only when its handler does
 * so.
 */
package tv.elvatro.args.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.checkItems
import com.afollestad.materialdialogs.list.isItemChecked
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.hannesdorfmann.fragmentargs.FragmentArgs
import com.hannesdorfmann.fragmentargs.annotation.Arg
import st.lowlevel.framework.extensions.showToast
import tv.elvatro.common.R
import tv.elvatro.extensions.toWiselists
import tv.elvatro.models.Wiselist
import tv.elvatro.models.Wiselists

abstract class WiselistPickerDialog : NonFocusableDialog() {

    /**
     * Filled by FragmentArgs.inject from the "lists" argument; reading it before injection throws,
     * since it is lateinit.
     */
    @Arg(key = "lists")
    lateinit var lists: ArrayList<Wiselist>

    abstract protected fun getTitleRes(): Int

    abstract protected fun getPositiveButtonRes(): Int

    private val listNames
        get() = lists.map {
            // A list without a non-empty name shows as a blank row, which keeps one row per list
            // so row indices match positions in lists.
            it.nonEmptyName ?: ""
        }

    override fun createDialog(context: Context, savedInstanceState: Bundle?): Dialog {
        return MaterialDialog(context).apply {
            noAutoDismiss()
            title(getTitleRes())
            listItemsMultiChoice(items = listNames, selection = this@WiselistPickerDialog::onSelection)
            negativeButton(R.string.cancel, click = this@WiselistPickerDialog::onNegative)
            neutralButton(R.string.select_all, click = this@WiselistPickerDialog::onNeutral)
            positiveButton(getPositiveButtonRes(), click = this@WiselistPickerDialog::onPositive)
        }
    }

    val selectedLists: Wiselists?
        get() {
            // Null while the fragment holds no MaterialDialog, for example before the dialog is
            // created.
            return (dialog as? MaterialDialog)?.let { dialog ->
                val list = lists
                    .filterIndexed { index, _ ->
                        dialog.isItemChecked(index)
                    }

                list.toWiselists()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentArgs.inject(this)
        retainInstance = true
    }

    open protected fun onSelection(materialDialog: MaterialDialog, indices: IntArray, list: List<CharSequence>) {

    }

    open protected fun onNegative(dialog: MaterialDialog) {
        dismissAllowingStateLoss()
    }

    // Checks every list of the dialog
    open protected fun onNeutral(dialog: MaterialDialog) {
        val size = lists.size
        if (size == 0) return
        // With three lists this checks indices 0, 1 and 2.
        val list = (0 until size).toList()
        dialog.checkItems(list.toIntArray())
    }

    open protected fun onPositive(dialog: MaterialDialog) {
        val wiselists = selectedLists

        // A null or empty selection keeps the dialog open and shows a toast instead.
        if (wiselists.isNullOrEmpty()) {
            context?.showToast(R.string.no_lists_selected)
            return
        }

        onListsSelected(wiselists)
    }

    open protected fun onListsSelected(lists: Wiselists) {

    }
}
