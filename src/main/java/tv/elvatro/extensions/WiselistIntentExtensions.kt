/*
 * Opens email or Telegram for a wiselist's contact fields; each returns false when its field is
 * null or empty, otherwise the result of starting the activity.
 */
package tv.elvatro.extensions

import android.content.Context
import st.lowlevel.framework.extensions.startActivity
import tv.elvatro.models.Wiselist
import tv.elvatro.util.IntentUtils.createEmailIntent
import tv.elvatro.util.TelegramIntents.createTelegramIntent
import tv.elvatro.util.TelegramIntents.isTelegramInstalled

fun Wiselist.startEmail(context: Context) = contact?.takeIf { it.isNotEmpty() }?.let {
    createEmailIntent(it).startActivity(context)
} ?: false

fun Wiselist.startTelegram(context: Context) = telegram?.takeIf { it.isNotEmpty() }?.let {
    // Without Telegram installed, nothing is started and false is returned.
    if (isTelegramInstalled(context)) {
        createTelegramIntent(it).startActivity(context)
    } else {
        false
    }
} ?: false
