package tv.elvatro.util

import android.content.Context
import android.content.Intent
import st.lowlevel.framework.extensions.setDataString

/**
 * Telegram utilities
 */
object TelegramIntents {

    /**
     * Checks if Telegram is installed
     */
    @JvmStatic
    fun isTelegramInstalled(context: Context): Boolean {
        return PackageUtils.isInstalled(context, TELEGRAM_PACKAGE)
    }

    /**
     * Return an intent to open the Telegram [username]
     */
    @JvmStatic
    fun createTelegramIntent(username: String): Intent = Intent(Intent.ACTION_VIEW)
            .setDataString("http://telegram.me/$username")
            .setPackage(TELEGRAM_PACKAGE)

    /**
     * Shared by the install check and the intent. startActivity on an intent bound to an absent
     * package throws ActivityNotFoundException.
     */
    private const val TELEGRAM_PACKAGE = "org.telegram.messenger"
}
