/*
 * Warns that playback will use mobile data, and is reached through showIfNeeded, which checks a
 * stored opt-out flag, the URI and the connection type before it shows anything. Answering no
 * finishes the hosting activity, and the neutral button saves the opt-out flag. That flag stops
 * every later showIfNeeded call from showing the dialog.
 */
package tv.elvatro.args.position

import android.content.ContentResolver
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import st.lowlevel.framework.extensions.showDialog
import tv.elvatro.R
import tv.elvatro.args.base.MessageDialog
import tv.elvatro.extensions.hasScheme
import tv.elvatro.preferences.SharedPrefs
import tv.elvatro.util.NetworkUtils

class MobileDataWarningDialog : MessageDialog() {

    override fun getMessage(): CharSequence =
        getText(R.string.mobile_data_detected)

    override fun getPositiveText(): CharSequence =
        getText(R.string.yes)

    override fun getNegativeText(): CharSequence =
        getText(R.string.no)

    override fun onNegative(dialog: MaterialDialog) {
        activity?.finish()
    }

    /**
     * Writes the same "noMobileWarning" key that showIfNeeded reads first, so the dialog is never
     * shown again once this runs.
     */
    override fun onNeutral(dialog: MaterialDialog) {
        SharedPrefs.putBoolean("noMobileWarning", true)
    }

    companion object {
        fun show(activity: FragmentActivity) {
            MobileDataWarningDialog().showDialog(activity)
        }

        fun showIfNeeded(activity: FragmentActivity, uri: Uri?) {
            // The checks run from cheapest to most costly. The network query comes last, so it
            // only runs for a non-null remote URI when the user has not opted out.
            if (SharedPrefs.getBoolean("noMobileWarning", false)) return
            if (uri == null) return
            // Local files never use mobile data
            if (uri.scheme == null || uri.scheme == "file") return
            // Content URIs are also skipped, along with the null and "file" schemes checked above.
            if (uri.hasScheme(ContentResolver.SCHEME_CONTENT)) return
            if (!NetworkUtils.isMobileConnected(activity)) return

            show(activity)
        }
    }
}
