/*
 * Lets the user pick one of several media sources found for a station and opens it through
 * MediaActions. showSmart decides whether the dialog is needed at all. newInstance stores the
 * station and a copy of the list as fragment arguments, and onCreate turns each entry into an item
 * carrying its list position. A tap opens the entry, while a long press copies its URL.
 */
package tv.elvatro.dialogs

import android.app.UiModeManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import args.argument
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.mikepenz.fastadapter.IAdapter
import st.lowlevel.framework.extensions.show
import st.lowlevel.framework.extensions.toast
import tv.elvatro.actions.filter.MediaActions
import tv.elvatro.adapters.MediaItem as VimediaItem
import tv.elvatro.common.R
import tv.elvatro.dialogs.bases.BaseFastAdapterDialog
import tv.elvatro.models.Station
import garnorix.models.Vimedia

class MediaListDialog : BaseFastAdapterDialog<VimediaItem>() {

    companion object {
        /**
         * The list is copied into an ArrayList, the type the list argument is declared with, so
         * later changes to the caller's list do not reach the dialog.
         */
        fun newInstance(station: Station, list: List<Vimedia>) = MediaListDialog().apply {
            this.list = ArrayList(list)
            this.station = station
        }

        fun show(activity: FragmentActivity, station: Station, list: List<Vimedia>) {
            newInstance(station, list).show(activity)
        }

        fun showSmart(activity: FragmentActivity, station: Station, list: List<Vimedia>) {
            // An empty list shows nothing, a single entry is opened straight away without a
            // dialog, and two or more entries open the picker.
            if (list.isEmpty()) return
            if (list.size == 1) list.first().let {
                MediaActions.open(activity, station, it)
            } else {
                show(activity, station, list)
            }
        }
    }

    internal var list: ArrayList<Vimedia> by argument()
    internal var station: Station by argument()

    /**
     * Rebuilt on each read, pairing every entry with its index, so the first entry gets 0.
     */
    private val items: List<VimediaItem>
        get() = list.mapIndexed { index, vimedia -> VimediaItem(vimedia, index) }

    override val behavior: DialogBehavior get() {
        // Plain modal dialog on TV devices, bottom sheet everywhere else
        val uiModeManager = context?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        // A missing context leaves the manager null, which falls through to the bottom sheet.
        val isTelevision = uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        return if (isTelevision) ModalDialog else BottomSheet(LayoutMode.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        add(items)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        return super.onCreateDialog(savedInstanceState).apply {
            title(R.string.select_video)
        }
    }

    override fun onClick(v: View, adapter: IAdapter<VimediaItem>, item: VimediaItem, position: Int): Boolean {
        activity?.let {
            MediaActions.open(it, station, item.media)
        }
        dismissAllowingStateLoss()
        return true
    }

    override fun onLongClick(v: View, adapter: IAdapter<VimediaItem>, item: VimediaItem, position: Int): Boolean {
        // The clip carries the media URL under the label "URL". With no context nothing is copied,
        // and returning false leaves the long press unhandled.
        context?.let {
            (it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("URL", item.media.url))
            toast(R.string.url_copied_clipboard)
        } ?: return false
        return true
    }

}
