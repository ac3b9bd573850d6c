/*
 * Shows a text in a message dialog with an OK button. The factories hand back null instead of a
 * dialog when the text is null or empty, so callers only get a dialog when there is something to
 * show, and the playlist factory uses the playlist's path as that text.
 */
package tv.elvatro.dialogs.list

import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import delegates.argument
import extensions.toDisplayText
import tv.elvatro.common.R
import tv.elvatro.dialogs.bases.BaseMaterialDialog
import tv.elvatro.models.interfaces.IPlaylist

class InformationDialog : BaseMaterialDialog() {
    internal var text: String by argument()

    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        return super.onCreateDialog(savedInstanceState).message(text = text.toDisplayText()).positiveButton(R.string.ok)
    }

    companion object {
        fun create(text: String?): InformationDialog? {
            // Both a null and an empty string end here with a null result, so an empty message
            // dialog is never built.
            val nonEmptyText = text?.takeIf { it.isNotEmpty() } ?: return null
            return InformationDialog().apply {
                this.text = nonEmptyText
            }
        }

        fun createFromPlaylist(playlist: IPlaylist?): InformationDialog? {
            return create(playlist?.path)
        }
    }
}
