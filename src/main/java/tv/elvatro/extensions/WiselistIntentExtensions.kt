package tv.elvatro.extensions

import android.content.Context
import st.lowlevel.framework.extensions.startActivity
import tv.elvatro.models.Wiselist
import tv.elvatro.util.createEmailIntent
import tv.elvatro.util.createTelegramIntent
import tv.elvatro.util.isTelegramInstalled

/**
 * False when the contact is null or empty; otherwise startActivity's result.
 */
fun Wiselist.startEmail(context: Context) = contact?.takeIf { it.isNotEmpty() }?.let {
    startActivity(createEmailIntent(it), context)
} ?: false

fun Wiselist.startTelegram(context: Context) = telegram?.takeIf { it.isNotEmpty() }?.let {
    // Also false when Telegram is not installed.
    if (isTelegramInstalled(context)) {
        startActivity(createTelegramIntent(it), context)
    } else {
        false
    }
} ?: false
