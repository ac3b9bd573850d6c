/*
 * Shows a yes/no prompt about an app, with appName filled into the title and message string
 * resources. Confirming hands packageName to IntentUtils.openInPlayStore, and subclasses supply
 * both values.
 */
package tv.elvatro.args.base

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import tv.elvatro.common.R
import tv.elvatro.util.IntentUtils

abstract class AppInstallDialog : DialogFragment() {

    protected abstract val appName: String

    protected abstract val packageName: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val text = getString(R.string.dialog_app_text, appName)
        val title = getString(R.string.dialog_app_title, appName)
        return MaterialDialog(requireContext()).apply {
            message(text = text)
            negativeButton(R.string.no)
            positiveButton(R.string.yes) {
                openApp()
            }
            title(text = title)
        }
    }

    private fun openApp() {
        // Does nothing once the fragment is detached, because context is then null.
        context?.let {
            IntentUtils.openInPlayStore(it, packageName)
        }
    }

}
