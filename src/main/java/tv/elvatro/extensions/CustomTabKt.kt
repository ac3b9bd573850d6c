/*
 * Opens a URL in a Custom Tab. The URL can be a string resource, a string or a Uri, and the first
 * two convert and pass on to the Uri overload. The tab shows the page title and a toolbar in the
 * theme's colorPrimary.
 */
package tv.elvatro.extensions

import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import st.lowlevel.framework.extensions.resolveColor
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.common.R

fun Context.launchTab(@StringRes urlRes: Int): Boolean {
    return launchTab(getString(urlRes))
}

fun Context.launchTab(url: String): Boolean {
    val uri = url.toUri()
    return launchTab(uri)
}

fun Context.launchTab(uri: Uri): Boolean {
    try {
        val background = resolveColor(R.attr.colorPrimary)
        val builder = androidx.browser.customtabs.CustomTabsIntent.Builder().apply {
            setShowTitle(true)
            setToolbarColor(background)
        }

        // Launch
        val customTabs = builder.build()
        customTabs.launchUrl(this, uri)
        return true
    } catch (exception: Exception) {
        return false
    }
}
