/*
 * Builds the option sheet for a single Wiselist: deleting, renaming, showing its info, contacting
 * its author by email or Telegram, sharing it or its URL, and showing a QR code. onCreate injects
 * the list and registers the options, most with a displayIf predicate based on the list's flags.
 * shouldDismiss then dispatches on the tapped item's identifier, either starting an extension
 * action with the context or opening a further dialog over this fragment.
 */
package tv.elvatro.sheets

import android.os.Bundle
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import st.lowlevel.consent.extensions.showAllowingStateLoss
import tv.elvatro.R
import tv.elvatro.args.list.DeleteListDialog
import tv.elvatro.args.content.QrDialog
import tv.elvatro.args.content.RenameListDialog
import tv.elvatro.args.content.TextDialog
import tv.elvatro.extensions.share
import tv.elvatro.extensions.shareUrl
import tv.elvatro.extensions.startEmail
import tv.elvatro.extensions.startTelegram
import tv.elvatro.models.Wiselist
import tv.elvatro.ui.sheet.BottomSheetListDialog
import tv.elvatro.ui.sheet.item.SheetItem
import tv.elvatro.util.TelegramIntents
import tv.elvatro.args.media.WiselistDetailArgsBuilder

@FragmentWithArgs
class ListBottomSheet : BottomSheetListDialog() {

    @Arg(key = "list")
    lateinit var list: Wiselist

    // The Telegram contact is offered only when Telegram is installed and the list has a Telegram contact
    private fun isEditable(): Boolean = context?.let {
        TelegramIntents.isTelegramInstalled(it) && list.hasTelegram
    } ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills list from the fragment arguments, which must happen first because the displayIf
        // lambdas and every handler below read it.
        WiselistDetailArgsBuilder.inject(this)

        addItem(R.id.itemDelete, MaterialDesignIconic.Icon.gmi_delete, R.string.delete)
        addItem(R.id.itemRename, MaterialDesignIconic.Icon.gmi_edit, R.string.rename,
            displayIf = { list.isM3u() }
        )
        addItem(R.id.itemInfo, MaterialDesignIconic.Icon.gmi_info, R.string.information,
            displayIf = { list.hasInfo }
        )
        addItem(R.id.itemContact, MaterialDesignIconic.Icon.gmi_email, R.string.contact_author,
            displayIf = { list.hasContact }
        )
        addItem(R.id.itemTelegram, FontAwesome.Icon.faw_telegram, R.string.contact_author_telegram,
            displayIf = { isEditable() }
        )
        addItem(R.id.itemShare, MaterialDesignIconic.Icon.gmi_share, R.string.share)
        // URL sharing and the QR code use the same hasUrl condition.
        addItem(R.id.itemShareUrl, MaterialDesignIconic.Icon.gmi_link, R.string.share_list_url,
            displayIf = { list.hasUrl }
        )
        addItem(R.id.itemQr, FontAwesome.Icon.faw_qrcode, R.string.show_qr,
            displayIf = { list.hasUrl }
        )
    }

    override fun shouldDismiss(item: SheetItem, position: Int): Boolean {
        // Without a context nothing is started, but true is still returned, asking for dismissal.
        val context = context ?: return true

        when (item.identifier.toInt()) {
            R.id.itemShare -> list.share(context)
            R.id.itemShareUrl -> list.shareUrl(context)
            // The factory may return null, and then the safe call shows nothing; DeleteListDialog
            // below is shown without that check.
            R.id.itemQr -> QrDialog.newInstanceFromList(list)?.showAllowingStateLoss(this)
            R.id.itemInfo -> TextDialog.newInstance(list.info)?.showAllowingStateLoss(this)
            R.id.itemContact -> list.startEmail(context)
            R.id.itemRename -> RenameListDialog.newInstanceFromList(list)?.showAllowingStateLoss(this)
            R.id.itemDelete -> DeleteListDialog.newInstance(list).showAllowingStateLoss(this)
            R.id.itemTelegram -> list.startTelegram(context)
        }

        // Every option asks for the sheet to be dismissed, including an identifier that no branch
        // matches.
        return true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState)
        .title(text = list.nonEmptyName)

    companion object Factory {
        fun create(list: Wiselist): ListBottomSheet = WiselistDetailArgsBuilder(list)
            .newFragment()
    }
}
