/*
 * Offers the Ixritra app through the AppInstallDialog prompt, picking a separate package id when
 * the device is in television UI mode. The companion show helper creates the dialog and shows it
 * for an activity.
 */
package tv.elvatro.ixritra3

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import st.lowlevel.framework.extensions.show
import tv.elvatro.args.base.AppInstallDialog

class IxritraDialog : AppInstallDialog() {

    companion object {

        fun show(activity: FragmentActivity) {
            val dialog = IxritraDialog()
            dialog.show(activity)
        }

    }

    // Android TV devices use a dedicated Ixritra package
    override val packageName: String
        get() {
            // Falls back to the core package when the fragment is detached or the UI mode service
            // is unavailable.
            context?.let { context ->
                val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager

                uiModeManager?.let { modeManager ->
                    if (modeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                        return "org.ixritra.media.atv"
                    }
                }
            }

            return "org.ixritra.core"
        }

    override val appName: String
        get() {
            return "Ixritra"
        }

}
