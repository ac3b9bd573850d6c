package tv.elvatro.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import clipboard.Clipboard
import k.input
import tv.elvatro.R
import tv.elvatro.dialogs.bases.BaseInputDialog
import tv.elvatro.extensions.startStation
import tv.elvatro.extensions.toUri
import tv.elvatro.models.Station

class OpenUrlDialog : BaseInputDialog() {

    /**
     * An empty clipboard maps to null, so paste never clears typed text.
     */
    private val clipboard
        get() = context?.let { Clipboard.getText(it) }?.ifEmpty { null }

    private fun paste() {
        clipboard?.let { editText?.setText(it) }
    }

    private fun open(url: String) {
        // The normalized URI string is both the name and the URL, since a typed address has no
        // title.
        val uri = url.trim().toUri().toString()
        val station = Station(name = uri, url = uri)
        station.startStation(this)
        dismissAllowingStateLoss()
    }

    @SuppressLint("CheckResult")
    override fun onCreateDialog(savedInstanceState: Bundle?): f.c {
        return f.c(requireContext())
                .apply {
                    // Paste must not close the dialog, so cancel and open dismiss it explicitly.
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
