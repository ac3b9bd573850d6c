package tv.elvatro.args.content

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import tv.elvatro.common.R
import tv.elvatro.data.OneTimeRunner
import tv.elvatro.args.base.NonFocusableDialog

/**
 * Dialog to show a first-time warning, shown as a dialog or a bottom sheet depending on [type]
 */
@FragmentWithArgs
class WarningDialog : NonFocusableDialog() {
    /**
     * Optional, so callers may omit the type. The field then defaults to a regular dialog.
     */
    @Arg(key = "type", required = false)
    var type = DialogType.DIALOG

    override fun createDialog(ctx: Context, savedInstanceState: Bundle?): Dialog {
        // Not cancelable, so back and outside taps are ignored and only the positive button closes
        // it.
        return MaterialDialog(ctx, createDialogBehavior())
            .cancelable(false)
            .message(R.string.list_first_time_message)
            .positiveButton(R.string.understood)
            .title(R.string.remember_exclamation)
    }

    /**
     * Only BOTTOM_SHEET changes the presentation. Any other value uses the default dialog
     * behavior.
     */
    private fun createDialogBehavior() = when (type) {
        DialogType.BOTTOM_SHEET -> BottomSheet(LayoutMode.WRAP_CONTENT)
        else -> MaterialDialog.DEFAULT_BEHAVIOR
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Type must be injected before createDialog reads it.
        TypeArgs.inject(this)
        retainInstance = true
    }

    /**
     * Type of dialog
     */
    enum class DialogType { BOTTOM_SHEET, DIALOG }

    companion object {
        fun create(type: DialogType): WarningDialog = TypeArgs().setType(type).build()

        /**
         * Create instance of [WarningDialog] only if it was not shown before
         *
         * @param type Dialog type
         */
        fun newInstance(type: DialogType) = OneTimeRunner.runOnce("listMessageShown") {
            // The check is keyed on "listMessageShown", so any other runOnce call with that key
            // shares this once-only state.
            create(type)
        }
    }
}
