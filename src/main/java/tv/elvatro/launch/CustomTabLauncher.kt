/*
 * Opens the stored uri in a custom tab built with default settings; when the uri is null, open
 * launches nothing.
 */
package tv.elvatro.launch

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import tv.elvatro.drawer.MainDrawer

class CustomTabLauncher : MainDrawer() {

    private var uri: Uri? = null


    /**
     * Open the custom tab
     */
    fun open(context: Context) {
        val details = CustomTabsIntent.Builder().build()
        uri?.let { details.launchUrl(context, it) }
    }

}
