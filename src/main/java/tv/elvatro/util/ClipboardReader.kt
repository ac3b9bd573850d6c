package tv.elvatro.util

import android.content.ClipboardManager
import android.content.Context

object ClipboardReader {

    /**
     * Text of the first clip item, or null when the clipboard is empty or holds no text.
     */
    fun readText(context: Context): String? {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = clipboard?.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        return clip.getItemAt(0).coerceToText(context)?.toString()?.takeIf { it.isNotEmpty() }
    }
}
