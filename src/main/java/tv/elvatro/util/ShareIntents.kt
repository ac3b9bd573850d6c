/*
 * Builds ACTION_SEND intents for a file or for plain text, and wraps each in a system chooser
 * titled with the send string resource.
 */
package tv.elvatro.util

import android.content.Context
import android.content.Intent
import java.io.File
import tv.elvatro.FileProvider
import tv.elvatro.common.R

object ShareIntents {

    /**
     * Creates a new [Intent] to share a [File]
     */
    @JvmStatic
    fun createShareIntent(context: Context, file: File, type: String): Intent {
        val intent = Intent(Intent.ACTION_SEND).apply {
            this.type = type
            // The file is attached as the URI that FileProvider.getUriFor returns, not as a path.
            putExtra(Intent.EXTRA_STREAM, FileProvider.getUriFor(context, file))
        }

        // With createChooser, the user picks the receiving app on every send, even when a default
        // is set.
        return Intent.createChooser(intent, context.getString(R.string.send))
    }

    /**
     * Creates a new [Intent] to share as text
     */
    @JvmStatic
    fun createShareTextIntent(context: Context, data: String): Intent {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, data)
        }

        return Intent.createChooser(intent, context.getString(R.string.send))
    }
}
