/*
 * Shows a string as a 640×640 QR code image inside a Material dialog. onCreate injects content
 * from the fragment arguments. The bitmap is generated lazily when onCreateDialog builds the image
 * view, so injection must come first. retainInstance keeps the fragment, and with it the cached
 * bitmap, across configuration changes.
 */
package tv.elvatro.args.content

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import net.glxn.qrgen.android.QRCode
import tv.elvatro.models.Wiselist

@FragmentWithArgs
class QrDialog: DialogFragment() {
    @Arg(key = "content")
    lateinit var content: String

    /**
     * This is built once per fragment instance. Reading it before inject sets the lateinit content
     * would throw.
     */
    private val bitmap by lazy {
        val qrCode = QRCode.from(content)
        qrCode.withSize(640, 640)
        qrCode.bitmap()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ContentArgs.inject(this)
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = MaterialDialog(context)

        dialog.customView(
            view = createImageView(context),
            scrollable = false,
            noVerticalPadding = true,
            dialogWrapContent = true
        )

        return dialog
    }

    private fun createImageView(ctx: Context): ImageView {
        val imageView = ImageView(ctx)
        imageView.setImageBitmap(bitmap)
        return imageView
    }

    companion object {
        fun newInstance(content: String): QrDialog = ContentArgs(content).build()

        /**
         * This returns null when the list has no url, so no dialog is made.
         */
        fun newInstanceFromList(list: Wiselist) = list.url?.let { newInstance(it) }
    }
}
