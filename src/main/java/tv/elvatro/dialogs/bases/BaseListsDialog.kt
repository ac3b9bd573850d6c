/*
 * Builds a multi-choice MaterialDialog over the playlists stored in the fragment arguments and
 * hands the checked ones to subclasses. onCreateDialog fills the rows from the display names and
 * wires the cancel, select-all and confirm buttons to overridable handlers. The positive handler
 * reads the checked rows back through selected, then either shows a toast or calls
 * onListsSelected.
 */
package tv.elvatro.dialogs.bases

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.annotation.StringRes
import arguments.parcelableList
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.isItemChecked
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import l.b_2
import toasts.showToast
import tv.elvatro.common.R
import tv.elvatro.extensions.asNonEmptyList
import tv.elvatro.models.Playlists

abstract class BaseListsDialog : BaseMaterialDialog() {

    @get:StringRes
    protected abstract val dialogTitle: Int

    @get:StringRes
    protected abstract val positiveText: Int

    var lists: Playlists by parcelableList()

    /**
     * Maps each checked row index to the playlist at that index. With rows 0 and 2 checked out of
     * three, this gives the first and third lists. It is null when there is no MaterialDialog.
     */
    val selected: Playlists? get() {
        val dialog = dialog as? MaterialDialog
        return if (dialog != null) {
            lists.filterIndexed { index, _ -> dialog.isItemChecked(index) }.asNonEmptyList()
        } else null
    }

    /**
     * Missing names become empty rows, so row indices stay aligned with lists.
     */
    private val items get() = lists.map { it.displayName.orEmpty() }

    protected open fun onListsSelected(lists: Playlists) {
        // do nothing
    }

    protected open fun onSelection(dialog: MaterialDialog, indices: IntArray, text: List<CharSequence>) {
        // do nothing
    }

    protected open fun onNegative(dialog: MaterialDialog) {
        dismissAllowingStateLoss()
    }

    protected open fun onNeutral(dialog: MaterialDialog) {
        if (lists.isNotEmpty()) {
            // For three lists the index array is [0, 1, 2].
            b_2.a(dialog, lists.indices.toList().toIntArray())
        }
    }

    protected open fun onPositive(dialog: MaterialDialog) {
        val selected = selected

        // Covers both a missing dialog and an empty selection.
        if (selected.isNullOrEmpty()) {
            showToast(R.string.no_lists_selected)
        } else onListsSelected(selected)
    }

    @SuppressLint("CheckResult")
    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        return super.onCreateDialog(savedInstanceState).apply {
            y()
            title(dialogTitle)
            listItemsMultiChoice(items = items, selection = ::onSelection)
            negativeButton(R.string.cancel, click = ::onNegative)
            neutralButton(R.string.select_all, click = ::onNeutral)
            positiveButton(positiveText, click = ::onPositive)
        }
    }

}
