/*
 * Builds a bottom sheet of share actions for a single Playlist argument. onCreate registers the
 * entries, and each tap reaches onClick through the base class, which dispatches on the item
 * identifier. The link and QR entries appear only if the list is verified when the sheet is
 * created. onClick always returns true, so the base class dismisses the sheet after any tap.
 */
package tv.elvatro.sheets

import android.os.Bundle
import arguments.argument
import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import items.BottomSheetItem
import tv.elvatro.R
import tv.elvatro.dialogs.list.QrDialog
import tv.elvatro.extensions.share
import tv.elvatro.extensions.shareUrl
import tv.elvatro.models.Playlist
import tv.elvatro.sheets.bases.BaseFastAdapterBottomSheet
import utils.open

class ShareListBottomSheet : BaseFastAdapterBottomSheet() {

    internal var list: Playlist by argument()

    override fun onClick(item: BottomSheetItem, position: Int): Boolean {
        // Without a context nothing can be started, but returning true still lets the base class
        // dismiss the sheet.
        val context = context
            ?: return true

        // The identifier is converted back to Int so it can match the R.id values passed to add in
        // onCreate.
        when (item.identifier.toInt()) {
            R.id.itemQr -> {
                // If newInstanceOrNull gives null, no dialog opens and the sheet is still
                // dismissed.
                QrDialog.newInstanceOrNull(list)?.open(this)
            }
            R.id.itemShare -> {
                list.share(context)
            }
            R.id.itemShareUrl -> {
                list.shareUrl(context)
            }
        }

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        add(R.id.itemShare, MaterialDesignIconic.Icon.gmi_share, R.string.share_list)
        // The verification check runs once, at creation, so a later change to the list does not
        // add or remove this entry.
        add(R.id.itemShareUrl, MaterialDesignIconic.Icon.gmi_link, R.string.share_list_url) { list.isVerified() }
        add(R.id.itemQr, FontAwesome.Icon.faw_qrcode, R.string.show_qr) { list.isVerified() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        return super.onCreateDialog(savedInstanceState)
            .title(R.string.share)
    }

    companion object {
        fun newInstance(list: Playlist): ShareListBottomSheet {
            val bottomSheet = ShareListBottomSheet()
            bottomSheet.list = list
            return bottomSheet
        }
    }
}
