/*
 * Builds and launches Android intents for the Play Store, email composition and viewing URLs.
 */
package tv.elvatro.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import st.lowlevel.framework.extensions.openUrl
import st.lowlevel.framework.extensions.startActivity
import st.lowlevel.framework.extensions.toUri

object IntentUtils {

    @JvmStatic
    fun openInPlayStore(context: Context, packageName: String): Boolean {
        // Passes the market URI to the framework's openUrl extension and returns its result.
        return context.openUrl("market://details?id=$packageName")
    }

    @JvmStatic
    fun createEmailIntent(address: String, subject: String? = null): Intent {
        return createEmailIntent(arrayOf(address), subject)
    }

    @JvmStatic
    fun createEmailIntent(addresses: Array<String>, subject: String?): Intent {
        val sendIntent = Intent(Intent.ACTION_SENDTO)
        // The mailto data with ACTION_SENDTO limits handlers to email apps; the recipients come
        // from EXTRA_EMAIL.
        sendIntent.data = "mailto:".toUri()
        sendIntent.putExtra(Intent.EXTRA_EMAIL, addresses)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // A null chooser title leaves the system default title.
        return Intent.createChooser(sendIntent, null)
    }

    @JvmStatic
    fun openUrl(context: Context, url: String): Boolean {
        return openUri(context, url.toUri())
    }

    @JvmStatic
    fun openUri(context: Context, uri: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        val chooserIntent = Intent.createChooser(intent, null)
        // Returns the result of the framework's startActivity extension for the chooser.
        return chooserIntent.startActivity(context)
    }
}
