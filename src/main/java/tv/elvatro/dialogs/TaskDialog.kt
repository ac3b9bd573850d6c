/*
 * Displays an indeterminate progress dialog with an optional title and message taken from
 * TitledContentArgs, and reports user cancellation to a listener. The companion builds the
 * arguments from string resources or plain text. The listener lives only in a field, not in the
 * arguments, so a recreated instance starts without one.
 */
package tv.elvatro.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import tv.elvatro.args.base.TitledContentFragment
import tv.elvatro.extensions.progressIndeterminate

/**
 * Dialog to show progress for tasks.
 */
@FragmentWithArgs
class TaskDialog : TitledContentFragment() {

    private var cancelListener: ((TaskDialog) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so title and content are filled before onCreateDialog reads them.
        TitledContentArgs.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        val context = requireContext()
        val builder = MaterialDialog(context)
        // The title is set only when present, while content is passed even when null.
        title?.let { builder.title(text = it) }
        builder.progressIndeterminate(message = content)
        return builder
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // The listener receives this dialog after the default cancel handling has run.
        cancelListener?.invoke(this)
    }

    override fun releaseViews() {}

    fun setCancelListener(listener: ((TaskDialog) -> Unit)?) {
        cancelListener = listener
    }

    companion object {
        fun create(
            context: Context,
            @StringRes titleRes: Int = 0,
            @StringRes contentRes: Int = 0,
            listener: ((TaskDialog) -> Unit)? = null
        ): TaskDialog {
            // A resource id of 0 means "none" and maps to null, so createWithText skips that
            // argument; create(ctx, titleRes = R.string.x) gives a title and no content.
            val content = contentRes.takeIf { it != 0 }?.let { context.getString(it) }
            val title = titleRes.takeIf { it != 0 }?.let { context.getString(it) }
            return createWithText(title, content, listener)
        }

        fun createWithText(
            title: String?,
            content: String?,
            listener: ((TaskDialog) -> Unit)?
        ): TaskDialog {
            return TitledContentArgs().apply {
                content?.let { this.setContent(it) }
                title?.let { this.setTitle(it) }
            }.build().apply {
                // The listener is attached to the built instance rather than stored in the
                // arguments bundle.
                setCancelListener(listener)
            }
        }
    }
}
