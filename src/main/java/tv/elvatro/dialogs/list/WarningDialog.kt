/*
 * Shows a notice about lists with a title and an acknowledge button. The presentation is chosen
 * per device: a modal dialog on a television and a bottom sheet elsewhere. Creation goes through
 * Once.once with a fixed key, so create returns a nullable dialog and callers must handle null.
 */
package tv.elvatro.dialogs.list

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import helpers.Once
import tv.elvatro.common.R
import tv.elvatro.dialogs.bases.BaseMaterialDialog

class WarningDialog : BaseMaterialDialog() {
    // TV devices get a modal dialog, everything else a bottom sheet
    override fun getBehavior(): DialogBehavior {
        // With no context yet, or no UiModeManager, isTv falls back to false and the bottom sheet
        // is used.
        val isTv = (context?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.run {
            currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        } ?: false
        return if (isTv) run {
            ModalDialog
        } else run {
            BottomSheet(LayoutMode.WRAP_CONTENT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        return super.onCreateDialog(savedInstanceState)
            .b(false)
            .message(R.string.list_first_time_message)
            .positiveButton(R.string.understood)
            .title(R.string.remember_exclamation)
    }

    companion object {
        private const val KEY = "listMessageShown"

        fun create(): WarningDialog? {
            // The result is whatever Once.once yields for KEY, which the signature allows to be
            // null.
            return Once.once(KEY) {
                WarningDialog()
            }
        }
    }
}
