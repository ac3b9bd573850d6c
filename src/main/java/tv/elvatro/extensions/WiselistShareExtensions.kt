package tv.elvatro.extensions

import android.content.Context
import st.lowlevel.framework.extensions.startActivity
import tv.elvatro.models.Wiselist
import tv.elvatro.util.createShareIntent
import tv.elvatro.util.createShareTextIntent

private fun Wiselist.buildFileShareIntent(context: Context) = file?.let { createShareIntent(context, it, "application/*") }
private fun Wiselist.buildUrlShareIntent(context: Context) = url?.takeIf { it.isNotEmpty() }?.let {
    createShareTextIntent(context, it)
}

/**
 * False when the wiselist has no file.
 */
fun Wiselist.share(context: Context) = buildFileShareIntent(context)?.let {
    startActivity(it, context)
} ?: false

/**
 * False when the URL is null or empty.
 */
fun Wiselist.shareUrl(context: Context) = buildUrlShareIntent(context)?.let {
    startActivity(it, context)
} ?: false
