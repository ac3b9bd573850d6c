/*
 * Shares a wiselist either as its file, with a generic application MIME type, or as its URL text;
 * both return false when no intent can be built, otherwise the result of starting it.
 */
package tv.elvatro.extensions

import android.content.Context
import st.lowlevel.framework.extensions.startActivity
import tv.elvatro.models.Wiselist
import tv.elvatro.util.ShareIntents.createShareIntent
import tv.elvatro.util.ShareIntents.createShareTextIntent

private fun Wiselist.buildFileShareIntent(context: Context) = getFile()?.let { createShareIntent(context, it, "application/*") }
/**
 * An empty URL counts as missing, so no intent is built.
 */
private fun Wiselist.buildUrlShareIntent(context: Context) = url?.takeIf { it.isNotEmpty() }?.let {
    createShareTextIntent(context, it)
}

fun Wiselist.share(context: Context) = buildFileShareIntent(context)?.let {
    it.startActivity(context)
} ?: false

fun Wiselist.shareUrl(context: Context) = buildUrlShareIntent(context)?.let {
    it.startActivity(context)
} ?: false
