/*
 * Shows a bottom sheet of actions for one playlist, titled with its display name. newInstance
 * stores the playlist through an argument delegate. onCreate registers each option, some tied to a
 * condition on the playlist. onClick maps the chosen item's identifier back to an action:
 * deleting, renaming, sharing, contacting the author, or opening an information or QR dialog.
 */
package tv.elvatro.sheets

import actions.PlaylistDeleter
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.fastadapter.IItem
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesomeBrand
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import delegates.argument
import tv.elvatro.R
import tv.elvatro.dialogs.list.InformationDialog
import tv.elvatro.dialogs.list.QrDialog
import tv.elvatro.dialogs.list.RenameDialog
import tv.elvatro.extensions.contactAuthor
import tv.elvatro.extensions.contactAuthorTelegram
import tv.elvatro.extensions.sharePlaylist
import tv.elvatro.extensions.sharePlaylistUrl
import tv.elvatro.models.Playlist
import tv.elvatro.sheets.bases.BaseFastAdapterBottomSheet
import utils.show

class ListOptionsBottomSheet : BaseFastAdapterBottomSheet() {

    companion object {
        /**
         * Use this factory rather than the bare constructor, so that the playlist is set through
         * the argument delegate before the sheet is shown.
         */
        fun newInstance(list: Playlist) = ListOptionsBottomSheet().also {
            it.list = list
        }
    }

    internal var list by argument<Playlist>()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Each menu id doubles as the adapter identifier that onClick matches on. Where a trailing
        // lambda is given, it is the condition on the playlist attached to that option.
        add(R.id.itemDelete, MaterialDesignIconic.Icon.gmi_delete, R.string.delete)
        add(R.id.itemRename, MaterialDesignIconic.Icon.gmi_edit, R.string.rename) { list.isM3u }
        add(R.id.itemInfo, MaterialDesignIconic.Icon.gmi_info, R.string.information) { list.isCompact }
        add(R.id.itemContact, MaterialDesignIconic.Icon.gmi_email, R.string.contact_author) { list.hasContact() }
        add(
            R.id.itemTelegram,
            FontAwesomeBrand.Icon.fab_telegram,
            R.string.contact_author_telegram
        ) { list.hasTelegram() }
        add(R.id.itemShare, MaterialDesignIconic.Icon.gmi_share, R.string.share)
        add(R.id.itemShareUrl, MaterialDesignIconic.Icon.gmi_link, R.string.share_list_url) { list.isVerified }
        add(R.id.itemQr, FontAwesome.Icon.faw_qrcode, R.string.show_qr) { list.isVerified }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        return super.onCreateDialog(savedInstanceState).title(text = list.displayName)
    }

    override fun onClick(item: IItem<*>, position: Int): Boolean {
        // Without an attached context no action can run, yet the click is still reported as
        // handled.
        val context = context ?: return true

        when (item.identifier.toInt()) {
            R.id.itemContact -> list.contactAuthor(context)

            R.id.itemDelete -> PlaylistDeleter.delete(context, list)

            R.id.itemInfo -> {
                // The dialog factories return a nullable dialog; when it is null, nothing is
                // shown.
                val dialog = InformationDialog.newInstance(list.path)
                dialog?.show(this)
            }

            R.id.itemQr -> {
                val dialog = QrDialog.newInstance(list)
                dialog?.show(this)
            }

            R.id.itemRename -> {
                val dialog = RenameDialog.newInstance(list)
                dialog?.show(this)
            }

            R.id.itemShare -> list.sharePlaylist(context)
            R.id.itemShareUrl -> list.sharePlaylistUrl(context)
            R.id.itemTelegram -> list.contactAuthorTelegram(context)
        }

        // Every click, including one with an unmatched identifier, is reported as handled.
        return true
    }
}
