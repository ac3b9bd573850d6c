/*
 * Builds a general sheet of options for a collection of Wiselists: importing, scanning a QR code
 * with the camera, running FolderMigration after a storage permission request, and sharing every
 * list passed in. The optional lists argument is injected in onCreate, and it only gates and feeds
 * the share option. Every other option runs a private helper or opens ImportDialog from
 * shouldDismiss.
 */
package tv.elvatro.sheets

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import st.lowlevel.framework.extensions.showDialog
import tv.elvatro.R
import tv.elvatro.activities.ScannerActivity
import tv.elvatro.dialogs.ImportDialog
import tv.elvatro.dialogs.ShareDialog
import tv.elvatro.extensions.startActivity
import tv.elvatro.storage.migration.FolderMigration
import tv.elvatro.models.Wiselist
import tv.elvatro.models.Wiselists
import tv.elvatro.args.media.WiselistListArgsBuilder
import tv.elvatro.ui.sheet.BottomSheetListDialog
import tv.elvatro.ui.sheet.item.SheetItem
import tv.elvatro.util.PermissionHelper

@FragmentWithArgs
class ListsBottomSheet : BottomSheetListDialog() {

    /**
     * Stays null when the factory receives no Wiselists, which fails the share option's condition
     * and makes shareLists do nothing.
     */
    @Arg(key = "lists", required = false)
    var lists: ArrayList<Wiselist>? = null

    /**
     * A missing context or package manager yields false rather than null.
     */
    private fun hasCamera() = context?.run {
        packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA)
    } ?: false

    private fun requestMigrate() {
        val activity = activity ?: return
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE

        // PermissionHelper is given WRITE_EXTERNAL_STORAGE and a callback that shows
        // FolderMigration's result; nothing is requested when no activity is attached.
        PermissionHelper.requestPermission(activity, permission) {
            FolderMigration.showMigrationResult(activity)
        }
    }

    private fun shareLists() {
        lists?.let {
            ShareDialog
                .newInstance(it)
                .showDialog(this)
        }
    }

    private fun openScanner() {
        context?.startActivity(ScannerActivity::class)
    }

    override val dialogDefaults: DialogBehavior get() = BottomSheet(LayoutMode.WRAP_CONTENT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WiselistListArgsBuilder.inject(this)

        addItem(R.id.itemImport, MaterialDesignIconic.Icon.gmi_plus, R.string.import_label)
        addItem(R.id.itemCamera, MaterialDesignIconic.Icon.gmi_camera, R.string.scan_qr,
            displayIf = { hasCamera() }
        )
        addItem(R.id.itemMigrate, MaterialDesignIconic.Icon.gmi_card_sd, R.string.migrate_lists)
        addItem(R.id.itemShare, MaterialDesignIconic.Icon.gmi_share, R.string.share_lists,
            displayIf = { lists?.isNotEmpty() == true }
        )
    }

    /**
     * No context is needed up front, because openScanner and requestMigrate each check for their
     * own context or activity; true is returned for every identifier.
     */
    override fun shouldDismiss(item: SheetItem, position: Int): Boolean {
        when (item.identifier.toInt()) {
            R.id.itemImport -> ImportDialog().showDialog(this)
            R.id.itemCamera -> openScanner()
            R.id.itemMigrate -> requestMigrate()
            R.id.itemShare -> shareLists()
        }

        return true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState)
        .title(R.string.select_option)

    companion object Factory {
        // withLists is called only for non-null input, leaving lists null otherwise.
        fun create(wiselists: Wiselists?): ListsBottomSheet = WiselistListArgsBuilder()
            .apply {
                wiselists?.let { withLists(it) }
            }
            .newFragment()
    }
}
