/*
 * Builds a sharing sheet for one Wiselist, offering to share the list itself, share its URL, or
 * show a QR code. The list is injected in onCreate, and the URL and QR options are conditioned on
 * hasUrl. shouldDismiss sends the tapped identifier to the list's share extensions or to QrDialog.
 */
package tv.elvatro.sheets

import android.os.Bundle
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import st.lowlevel.consent.extensions.showAllowingStateLoss
import tv.elvatro.R
import tv.elvatro.args.content.QrDialog
import tv.elvatro.extensions.share
import tv.elvatro.extensions.shareUrl
import tv.elvatro.models.Wiselist
import tv.elvatro.args.media.WiselistEditArgsBuilder
import tv.elvatro.ui.sheet.BottomSheetListDialog
import tv.elvatro.ui.sheet.item.SheetItem

@FragmentWithArgs
class ShareBottomSheet : BottomSheetListDialog() {

    @Arg(key = "list")
    lateinit var list: Wiselist

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // list is lateinit, so injection has to come before the displayIf lambdas or the handlers
        // read it.
        WiselistEditArgsBuilder.inject(this)

        addItem(R.id.itemShare, MaterialDesignIconic.Icon.gmi_share, R.string.share_list)
        addItem(R.id.itemShareUrl, MaterialDesignIconic.Icon.gmi_link, R.string.share_list_url,
            displayIf = { list.hasUrl }
        )
        addItem(R.id.itemQr, FontAwesome.Icon.faw_qrcode, R.string.show_qr,
            displayIf = { list.hasUrl }
        )
    }

    override fun shouldDismiss(item: SheetItem, position: Int): Boolean {
        // With no context nothing runs, but true is still returned to request dismissal, as it is
        // for every identifier.
        val context = context ?: return true

        when (item.identifier.toInt()) {
            R.id.itemShare -> list.share(context)
            R.id.itemShareUrl -> list.shareUrl(context)
            // A null from newInstanceFromList means no QR dialog is shown.
            R.id.itemQr -> QrDialog.newInstanceFromList(list)?.showAllowingStateLoss(this)
        }

        return true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState)
        .title(R.string.share)

    companion object Factory {
        fun create(list: Wiselist): ShareBottomSheet = WiselistEditArgsBuilder(list)
            .newFragment()
    }
}
