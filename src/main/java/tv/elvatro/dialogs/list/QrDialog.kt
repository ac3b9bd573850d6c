/*
 * Shows a QR code for a string as the only content of a dialog, with no padding and wrapped to its
 * size. The content is stored by create, and the bitmap is encoded from it lazily when
 * onCreateDialog first builds the image view.
 */
package tv.elvatro.dialogs.list

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import delegates.argument
import net.glxn.qrgen.android.QRCode
import tv.elvatro.dialogs.bases.BaseMaterialDialog
import tv.elvatro.models.Playlist

class QrDialog : BaseMaterialDialog() {
    internal var content: String by argument()
    /**
     * The 640 by 640 pixel image is encoded once per dialog instance and reused if onCreateDialog
     * runs again.
     */
    private val bitmap: Bitmap by lazy { QRCode.from(content).withSize(640, 640).bitmap() }

    private fun getImageView(context: Context): ImageView {
        return ImageView(context).apply {
            setImageBitmap(bitmap)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        val imageView = getImageView(requireContext())
        return super.onCreateDialog(savedInstanceState).customView(
            view = imageView,
            scrollable = false,
            noVerticalPadding = true,
            dialogWrapContent = true
        )
    }

    companion object {
        fun create(content: String): QrDialog {
            return QrDialog().apply {
                this.content = content
            }
        }

        fun createFromPlaylist(playlist: Playlist): QrDialog? {
            // A playlist without a firstUrl gives null, so no dialog is created for it.
            return playlist.firstUrl?.let(this::create)
        }
    }
}
