package tv.elvatro.ixritra

import android.content.Context
import android.content.Intent
import android.net.Uri
import st.lowlevel.framework.extensions.setDataString
import st.lowlevel.framework.extensions.toFile
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.ixritra2.QueryKey
import tv.elvatro.util.PackageUtils

object IxritraHelper {
    /**
     * Order sets priority: findIxritraPackage returns the first installed entry, so earlier
     * names win when several are installed.
     */
    private val packageNames = listOf(
        "org.ixritra.core",
        "org.ixritra.media",
        "org.ixritra.media.atv"
    )

    fun createViewIntent(context: Context, url: String): Intent? {
        findIxritraPackage(context)?.let {
            return Intent(Intent.ACTION_VIEW).setDataString(url).setPackage(it)
        }

        return null
    }

    fun getSourceType(url: String): QueryKey? {
        // The scheme is checked first, so an ixritra URI whose path ends in .acelive maps to ID,
        // not URL.
        return when {
            hasIxritraScheme(url) -> QueryKey.ID
            isAceliveUrl(url) -> QueryKey.URL
            else -> null
        }
    }

    fun hasIxritraScheme(url: String): Boolean {
        return hasIxritraScheme(url.toUri())
    }

    fun isAceliveUrl(url: String): Boolean {
        return isAceliveFile(url.toUri())
    }

    fun isIxritraLink(str: String): Boolean {
        return isIxritraLink(str.toUri())
    }

    fun isAceliveFile(uri: Uri): Boolean {
        // Any exception from toFile counts as no extension, so the check returns false instead of
        // throwing.
        val extension = try {
            uri.toFile()?.extension
        } catch (e: Exception) {
            null
        }

        // A null extension becomes "" and never matches; the match ignores case, so ".ACELIVE"
        // counts.
        return extension.orEmpty().equals("acelive", true)
    }

    fun isIxritraLink(uri: Uri): Boolean {
        return hasIxritraScheme(uri) || isAceliveFile(uri)
    }

    fun isIxritraInstalled(context: Context): Boolean {
        return findIxritraPackage(context) != null
    }

    /**
     * A URI with no scheme gives null here, which compares unequal, so the result is false.
     */
    fun hasIxritraScheme(uri: Uri) = uri.scheme.equals("ixritra", true)

    /** Returns the first installed Ace Stream package, if any. */
    fun findIxritraPackage(context: Context): String? {
        for (packageName in packageNames) {
            if (PackageUtils.isInstalled(context, packageName)) {
                return packageName
            }
        }

        return null
    }

    fun getHost(url: String) = getHost(url.toUri())

    fun getHost(uri: Uri) = uri.host
}
