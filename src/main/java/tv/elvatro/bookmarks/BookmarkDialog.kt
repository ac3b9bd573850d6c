package tv.elvatro.bookmarks

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import st.lowlevel.framework.extensions.showDialogFragment
import tv.elvatro.common.R
import tv.elvatro.data.BookmarkStore
import tv.elvatro.args.base.NonFocusableDialog
import tv.elvatro.entities.Bookmark

/**
 * Dialog to display bookmarks
 */
class BookmarkDialog : NonFocusableDialog() {
    /**
     * Stored [Bookmark] items, loaded on first access
     */
    private val items by lazy { BookmarkStore.findAll() }

    /**
     * A [Bookmark] item click listener
     */
    var listener: ((Bookmark) -> Unit)? = null

    //region Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the listener and the loaded items across configuration
        // changes, because the listener is not stored in the fragment arguments.
        retainInstance = true
    }

    override fun createDialog(ctx: Context, savedInstanceState: Bundle?): Dialog {
        val dialog = MaterialDialog(ctx)

        dialog.listItems(items = itemLabels()) { _, i, _ ->
            selectItem(i)
        }

        return dialog.title(R.string.bookmarks)
    }
    //endregion

    private fun itemLabels(): List<CharSequence> = items.map { it.toString() }

    private fun selectItem(i: Int) {
        // The index comes from labels built from this same list, so positions match; getOrNull
        // still ignores an out-of-range index.
        val item = items.getOrNull(i)

        if (item != null) {
            // With no listener set, a click only dismisses the list and selects nothing.
            listener?.invoke(item)
        }
    }

    companion object {
        /**
         * Create and show instance of [BookmarkDialog]
         *
         * @param activity Activity to show dialog
         * @param listener Item click listener
         */
        fun show(activity: FragmentActivity, listener: (Bookmark) -> Unit) {
            val dialog = BookmarkDialog()
            // The listener is set on the instance rather than passed as an argument, so it relies
            // on the retained instance to survive recreation.
            dialog.listener = listener
            dialog.showDialogFragment(activity)
        }
    }
}
