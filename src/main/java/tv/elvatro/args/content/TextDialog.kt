/*
 * Shows an HTML-formatted string as a dialog message with an OK button. onCreate injects text from
 * the arguments before onCreateDialog reads it. retainInstance keeps the fragment across
 * configuration changes.
 */
package tv.elvatro.args.content

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import st.lowlevel.framework.extensions.fromHtml
import tv.elvatro.common.R

@FragmentWithArgs
class TextDialog : DialogFragment() {
    @Arg(key = "text")
    lateinit var text: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MessageArgs.inject(this)
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialDialog(requireContext())
            .message(text = text.fromHtml())
            .positiveButton(res = R.string.ok)
    }

    companion object {
        /**
         * A null text yields null instead of a dialog, so callers can skip showing it.
         */
        fun newInstance(text: String?) = text?.let {
            MessageArgs(it).build()
        }
    }
}
