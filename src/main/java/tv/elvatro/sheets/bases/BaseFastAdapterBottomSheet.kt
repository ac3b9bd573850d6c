/*
 * Base for bottom-sheet dialogs built on BaseFastAdapterDialog. Subclasses register rows with add
 * and handle taps in the two-argument onClick. The final adapter click handler forwards each tap
 * to that onClick. On true it dismisses the dialog, and on false it defers to the parent handler.
 * The behavior is always a BottomSheet that uses the overridable layoutMode, which is WRAP_CONTENT
 * by default.
 */
package tv.elvatro.sheets.bases

import android.view.View
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.iconics.typeface.IIcon
import items.BottomSheetItem
import tv.elvatro.dialogs.bases.BaseFastAdapterDialog
import tv.elvatro.extensions.dismissSafely

abstract class BaseFastAdapterBottomSheet : BaseFastAdapterDialog<BottomSheetItem>() {

    protected open val layoutMode: LayoutMode
        get() = LayoutMode.WRAP_CONTENT

    final override val behavior: DialogBehavior
        get() = BottomSheet(layoutMode)

    protected open fun onClick(item: BottomSheetItem, position: Int) = true

    /**
     * The condition is evaluated once, at add time, and a false result leaves the row out
     * entirely.
     */
    fun add(id: Int, icon: IIcon, @StringRes text: Int, condition: (() -> Boolean)? = null) {
        if (condition != null && !condition()) {
            return
        }

        val item = BottomSheetItem(icon, text, id)
        add(item)
    }

    final override fun onClick(v: View, adapter: IAdapter<BottomSheetItem>, item: BottomSheetItem, position: Int): Boolean {
        if (!onClick(item, position)) return super.onClick(v, adapter, item, position)

        dialog?.dismissSafely()
        return true
    }
}
