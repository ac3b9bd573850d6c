/*
 * Shows a contact dialog with a message and two buttons: Email passes the injected version string
 * to Feedback.sendFeedback, and Chat passes the context to ChatSupport.isChatAvailable. The
 * version argument is stored by VersionFragmentBuilder in newInstance and injected back in
 * onCreate, so onCreate must run before either button is used, because reading the lateinit field
 * earlier throws.
 */
package tv.elvatro.contact

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import tv.elvatro.common.R
import tv.elvatro.support.ChatSupport
import tv.elvatro.support.Feedback

@FragmentWithArgs
class ContactDialog : DialogFragment() {
    @Arg(key = "version")
    lateinit var version: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VersionFragmentBuilder.inject(this)
        // The fragment instance is kept across configuration changes, so the injected version
        // stays set after rotation.
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        // Message, then the "Email" and "Chat" buttons
        return MaterialDialog(context)
                .message(R.string.contact_us_message)
                .positiveButton(null, "Email", ::onEmailClicked)
                .neutralButton(null, "Chat", ::onChatClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onEmailClicked(dialog: MaterialDialog) {
        sendVersionEmail()
    }

    private fun onChatClicked(dialog: MaterialDialog) {
        launchChat()
    }

    private fun sendVersionEmail() {
        // Does nothing once the fragment is no longer attached to a context.
        context?.let { Feedback.sendFeedback(it, version) }
    }

    private fun launchChat() {
        context?.let { ChatSupport.isChatAvailable(it) }
    }

    companion object {
        fun newInstance(version: String): ContactDialog {
            return VersionFragmentBuilder(version).build()
        }
    }
}
