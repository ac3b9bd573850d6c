/*
 * Takes a video URL typed or pasted by the user and opens it as an ad-hoc Station through
 * StationFragmentHelper. noAutoDismiss keeps the dialog up after button presses, so cancel and
 * open dismiss it themselves, while paste only fills the field from the clipboard.
 */
package tv.elvatro.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.R
import tv.elvatro.dialogs.bases.BaseInputDialog
import tv.elvatro.actions2.StationFragmentHelper
import tv.elvatro.util.ClipboardReader
import tv.elvatro.models.Station

class OpenUrlDialog : BaseInputDialog() {

    /**
     * Null when there is no context or the clipboard text is empty, which makes paste do nothing.
     */
    private val clipboard
        get() = context?.let { ClipboardReader.readText(it) }?.ifEmpty { null }

    private fun paste() {
        clipboard?.let { editText?.setText(it) }
    }

    private fun open(url: String) {
        val uri = url.trim().toUri().toString()
        // The same normalized URL fills both name and url, and because it is trimmed first, " abc
        // " gives "abc" in each.
        val station = Station().apply { name = uri; this.url = uri }
        StationFragmentHelper(this).showStation(station)
        dismissAllowingStateLoss()
    }

    @SuppressLint("CheckResult")
    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        return MaterialDialog(requireContext())
                .apply {
                    noAutoDismiss()
                    input(hintRes = R.string.video_url, inputType = InputType.TYPE_TEXT_VARIATION_URI) { _, text ->
                        open(text.toString())
                    }
                    negativeButton(R.string.cancel) { dismissAllowingStateLoss() }
                    neutralButton(android.R.string.paste) { paste() }
                    positiveButton(R.string.open)
                }

    }

}
