/*
 * Compares URIs by host and path, and tests the scheme by prefix, so "http" also matches "https".
 */
package tv.elvatro.extensions

import android.net.Uri

fun Uri.hasSameHostAndPath(other: Uri): Boolean {
    return this.host == other.host && this.path == other.path
}

fun Uri.hasScheme(value: String): Boolean {
    return this.scheme?.startsWith(value) == true
}
