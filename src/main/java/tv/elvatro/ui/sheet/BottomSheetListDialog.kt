/*
 * Lists SheetItem rows in a wrap-content bottom sheet. Subclasses decide on each click whether the
 * sheet closes, and a condition can keep an item from being added.
 */
package tv.elvatro.ui.sheet

import android.view.View
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.iconics.typeface.IIcon
import tv.elvatro.args.base.FastItemDialog
import tv.elvatro.ui.sheet.item.SheetItem

abstract class BottomSheetListDialog : FastItemDialog<SheetItem>() {

    override val dialogDefaults: DialogBehavior get() = BottomSheet(LayoutMode.WRAP_CONTENT)

    final override fun onClick(v: View?, adapter: IAdapter<SheetItem>, item: SheetItem, position: Int): Boolean {
        // The sheet is dismissed before the parent's click handling runs, and the parent still
        // gets every click.
        if (shouldDismiss(item, position)) dialog?.dismiss()
        return super.onClick(v, adapter, item, position)
    }

    protected abstract fun shouldDismiss(item: SheetItem, position: Int): Boolean

    fun addItem(id: Int, icon: IIcon, @StringRes text: Int, displayIf: (() -> Boolean)? = null) {
        // A null condition always adds the item; a condition that returns false skips it.
        if (displayIf != null && !displayIf()) return
        addItem(SheetItem(icon, text, id))
    }
}
