package tv.elvatro.util

import android.net.Uri
import android.util.Patterns
import tv.elvatro.extensions.hasSameHostAndPath

/**
 * URL utilities
 */
object UrlUtils {

    /**
     * Get the root domain of a host
     */
    @JvmStatic
    fun getDomain(host: String): String {
        // check if host is an IP
        if (Patterns.IP_ADDRESS.matcher(host).matches()) {
            // IPs are returned whole; splitting would keep only the last two octets.
            return host
        }

        val parts = host.split('.')

        // Single-label hosts such as "localhost" come back unchanged.
        if (parts.size < 2) return host

        // Counts labels only: "m.youtube.com" gives "youtube.com", and "x.co.uk" gives "co.uk".
        return parts.takeLast(2).joinToString(separator = ".")
    }

    /**
     * Get the extension of a URL
     */
    @JvmStatic
    fun getUrlExtension(url: String): String? {
        val uri = Uri.parse(url)
        return getUriExtension(uri)
    }

    /**
     * Get the extension of a [Uri]
     */
    @JvmStatic
    fun getUriExtension(uri: Uri): String? {
        val path = uri.lastPathSegment
        if (path.isNullOrEmpty()) return null

        // "a/video.mp4?x=1" gives "mp4". A segment without a dot gives "" and so null.
        return path
                .substringBefore('#')
                .substringBefore('?')
                .substringAfterLast('.', "")
                .takeIf(String::isNotEmpty)
    }

    /**
     * Check if two [Uri] are equal
     */
    @JvmStatic
    fun isSameUri(a: String, b: String): Boolean {
        val uriA = Uri.parse(a)
        val uriB = Uri.parse(b)
        return uriA.hasSameHostAndPath(uriB)
    }
}
